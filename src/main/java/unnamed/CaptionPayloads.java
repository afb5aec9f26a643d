/*
 * Pulls closed-caption data out of SEI messages and gives a separate copy of it to each
 * timestamped sink.
 */
package unnamed;

import java.util.Arrays;

public final class CaptionPayloads {
    /**
     * Walks the SEI messages in buffer and hands the cc_data triplets of each ATSC caption message
     * (user data registered by ITU-T T.35: country 0xB5, provider 0x31, "GA94", type 3) to every
     * output, stamped with timeUs.
     */
    public static void consume(long timeUs, ParsableBuffer sei, TimestampedDataSink[] outputs) {
        // The last byte is the RBSP trailing bits.
        while (sei.bytesLeft() > 1) {
            // Type and size are coded with each 0xFF byte adding 255, e.g. the bytes FF 05 give
            // 260.
            int type = readCoded(sei);
            int size = readCoded(sei);
            // end is taken before the payload is read, so the jump at the bottom of the loop lands
            // just past the payload, however much of it was read.
            int end = sei.position + size;
            // A size that runs past the buffer means a truncated message, so parsing stops.
            if (size > sei.bytesLeft()) {
                return;
            }
            // The && chain reads a field only if the fields before it matched; size >= 8 covers
            // these 1+2+4+1 header bytes.
            if (type == 4 && size >= 8 && sei.readUnsignedByte() == 0xB5 && sei.readUnsignedShort() == 0x31
                    && sei.readInt() == 0x47413934 && sei.readUnsignedByte() == 3) {
                // Bit 0x40 is process_cc_data_flag and the low five bits are cc_count.
                int flags = sei.readUnsignedByte();
                sei.position++; // em_data
                // Each cc_data triplet is 3 bytes, e.g. cc_count 2 gives 6 bytes.
                int length = (flags & 0x1F) * 3;
                if ((flags & 0x40) != 0 && sei.position + length <= end) {
                    for (TimestampedDataSink output : outputs) {
                        // Each sink gets its own copy, so one sink's reads never move another's
                        // position.
                        output.handleTimestamp(timeUs, new ParsableBuffer(Arrays.copyOfRange(sei.data, sei.position, sei.position + length)));
                    }
                }
            }
            // Runs whether or not the message matched and skips any bytes left unread.
            sei.position = end;
        }
    }

    /** A payload type or size: 0xFF bytes add 255 each, up to the first smaller byte. */
    private static int readCoded(ParsableBuffer sei) {
        int value = 0;
        int b;
        do {
            b = sei.readUnsignedByte();
            value += b;
        } while (b == 0xFF && sei.bytesLeft() > 0);
        return value;
    }
}
