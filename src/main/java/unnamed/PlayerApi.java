package unnamed;

// The video player's side of the bridge; BridgeHandler calls it through PlayerApiImpl.
public interface PlayerApi {
}
