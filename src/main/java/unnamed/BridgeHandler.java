/*
 * Dispatches one incoming call to the player API, choosing the operation by the index fixed at
 * construction, and then sends the reply. Indexes 0 to 4 dispose all players, create a player,
 * prepare one, dispose one by id, and set the mix-with-others option. Any other index looks up a
 * key from an asset name and a package name. Arguments come from a list message; success is
 * wrapped as a result, and any throwable from the operation is wrapped as an error.
 */
package unnamed;

import android.util.Log;
import android.util.LongSparseArray;

import java.util.List;

public final class BridgeHandler implements CallHandler {
    public final int callIndex;
    public final PlayerApi api;

    public BridgeHandler(PlayerApi api, int callIndex) {
        this.callIndex = callIndex;
        this.api = api;
    }

    @Override
    public final void handleCall(Object message, ReplyCallback reply) {
        List result;
        PlayerApi api = this.api;
        // Every case uses the same error shape: the throwable's simple class name, its toString,
        // and a string joining its cause and stack trace.
        switch (this.callIndex) {
            case 0:
                try {
                    PlayerApiImpl impl = (PlayerApiImpl) api;
                    LongSparseArray players = impl.players;
                    for (int index = 0; index < players.size(); index++) {
                        ((PlayerInstance) players.valueAt(index)).dispose();
                    }
                    // Players are disposed before the map is cleared, so each one gets its dispose
                    // call; a throw partway through leaves the rest in the map.
                    players.clear();
                    result = ReplyLists.wrapResult(null);
                } catch (Throwable error) {
                    result = ReplyLists.wrapError(new String[]{error.getClass().getSimpleName(), error.toString(), CommonHelpers.concat("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
                }
                reply.send(result);
                return;
            case 1:
                // These getClass calls reject a null message or a null first argument with a
                // NullPointerException outside the try, so that failure escapes instead of
                // becoming an error reply.
                message.getClass();
                Object first = ((List) message).get(0);
                first.getClass();
                PlayerMessage playerMessage = (PlayerMessage) first;
                try {
                    result = ReplyLists.wrapResult(((PlayerApiImpl) api).create(playerMessage));
                } catch (Throwable error) {
                    result = ReplyLists.wrapError(new String[]{error.getClass().getSimpleName(), error.toString(), CommonHelpers.concat("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
                }
                reply.send(result);
                return;
            case 2:
                message.getClass();
                Object firstArgument = ((List) message).get(0);
                firstArgument.getClass();
                PlayerMessage prepareMessage = (PlayerMessage) firstArgument;
                try {
                    result = ReplyLists.wrapResult(((PlayerApiImpl) api).prepare(prepareMessage));
                } catch (Throwable error) {
                    result = ReplyLists.wrapError(new String[]{error.getClass().getSimpleName(), error.toString(), CommonHelpers.concat("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
                }
                reply.send(result);
                return;
            case 3:
                message.getClass();
                Object idArgument = ((List) message).get(0);
                idArgument.getClass();
                // The id arrives boxed as a Long and is unboxed here, so a value of another type
                // fails with a ClassCastException before any reply is built.
                long playerId = (Long) idArgument;
                try {
                    ((PlayerApiImpl) api).disposePlayer(playerId);
                    result = ReplyLists.wrapResult(null);
                } catch (Throwable error) {
                    result = ReplyLists.wrapError(new String[]{error.getClass().getSimpleName(), error.toString(), CommonHelpers.concat("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
                }
                reply.send(result);
                return;
            case 4:
                message.getClass();
                Object flagArgument = ((List) message).get(0);
                flagArgument.getClass();
                boolean mixWithOthers = (Boolean) flagArgument;
                try {
                    ((PlayerApiImpl) api).options.mixWithOthers = mixWithOthers;
                    result = ReplyLists.wrapResult(null);
                } catch (Throwable error) {
                    result = ReplyLists.wrapError(new String[]{error.getClass().getSimpleName(), error.toString(), CommonHelpers.concat("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
                }
                reply.send(result);
                return;
            default:
                message.getClass();
                List list = (List) message;
                Object assetArgument = list.get(0);
                assetArgument.getClass();
                String asset = (String) assetArgument;
                // The package name is the second list element and, unlike the asset, is not
                // null-checked, so it may be passed on as null.
                String packageName = (String) list.get(1);
                try {
                    result = ReplyLists.wrapResult(((PlayerApiImpl) api).lookupKey(asset, packageName));
                } catch (Throwable error) {
                    result = ReplyLists.wrapError(new String[]{error.getClass().getSimpleName(), error.toString(), CommonHelpers.concat("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
                }
                reply.send(result);
                return;
        }
    }
}
