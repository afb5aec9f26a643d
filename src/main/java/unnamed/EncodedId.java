package unnamed;

public final class EncodedId {
    public static final String ZERO;
    public final String value;

    static {
        // Reading this field initializes its class before ZERO is set.
        String sharedValue = SharedConstants.RADIX_36_DIGITS;
        // Zero in radix 36 is "0".
        ZERO = Integer.toString(0, 36);
    }

    public EncodedId(String value) {
        this.value = value;
    }
}
