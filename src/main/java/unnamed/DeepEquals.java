/*
 * Compares and hashes nested values by content rather than identity. Byte, int and long arrays go
 * to Arrays, while double and float arrays and boxed Double and Float go through doubleEquals and
 * floatEquals. Object arrays, Lists and Maps recurse element by element. deepHashCode walks the
 * same type cases in the same order and turns -0.0 into 0.0 the same way, and every other type
 * falls back to its own equals or hashCode.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class DeepEquals {
    /**
     * Checks the type cases in a fixed order, and a case applies only when both arguments have
     * that type. Array and List cases with unequal lengths fall out of the if chain to the final
     * false. Unlike types, such as an int[] against a long[] or a Double against a Float, reach
     * obj1.equals(obj2).
     */
    public static boolean deepEquals(Object obj1, Object obj2) {
        if (obj1 == obj2) {
            return true;
        }
        // Only one side can be null here, because two nulls were already caught by the identity
        // check.
        if (obj1 == null || obj2 == null) {
            return false;
        }
        if ((obj1 instanceof byte[]) && (obj2 instanceof byte[])) {
            return Arrays.equals((byte[]) obj1, (byte[]) obj2);
        }
        if ((obj1 instanceof int[]) && (obj2 instanceof int[])) {
            return Arrays.equals((int[]) obj1, (int[]) obj2);
        }
        if ((obj1 instanceof long[]) && (obj2 instanceof long[])) {
            return Arrays.equals((long[]) obj1, (long[]) obj2);
        }
        // Compares element by element instead of using Arrays.equals, so that -0.0 and 0.0 count
        // as equal under doubleEquals.
        if ((obj1 instanceof double[]) && (obj2 instanceof double[])) {
            double[] doubles = (double[]) obj1;
            double[] otherDoubles = (double[]) obj2;
            if (doubles.length == otherDoubles.length) {
                for (int index = 0; index < doubles.length; index++) {
                    if (!doubleEquals(doubles[index], otherDoubles[index])) {
                        return false;
                    }
                }
                return true;
            }
        } else if ((obj1 instanceof float[]) && (obj2 instanceof float[])) {
            float[] floats = (float[]) obj1;
            float[] otherFloats = (float[]) obj2;
            if (floats.length == otherFloats.length) {
                for (int index = 0; index < floats.length; index++) {
                    if (!floatEquals(floats[index], otherFloats[index])) {
                        return false;
                    }
                }
                return true;
            }
        } else if ((obj1 instanceof Object[]) && (obj2 instanceof Object[])) {
            Object[] objects = (Object[]) obj1;
            Object[] otherObjects = (Object[]) obj2;
            if (objects.length == otherObjects.length) {
                for (int index = 0; index < objects.length; index++) {
                    if (!deepEquals(objects[index], otherObjects[index])) {
                        return false;
                    }
                }
                return true;
            }
        } else if ((obj1 instanceof List) && (obj2 instanceof List)) {
            List list = (List) obj1;
            if (list.size() == ((List) obj2).size()) {
                Iterator iterator = list.iterator();
                Iterator otherIterator = ((List) obj2).iterator();
                while (iterator.hasNext() && otherIterator.hasNext()) {
                    if (!deepEquals(iterator.next(), otherIterator.next())) {
                        return false;
                    }
                }
                return true;
            }
        } else {
            // Unequal sizes return false at once. Otherwise each entry of the first map scans the
            // second map from its start for a key that deepEquals accepts. The cost grows as size
            // times size, but keys need no matching hashCode.
            if ((obj1 instanceof Map) && (obj2 instanceof Map)) {
                Map map = (Map) obj1;
                if (map.size() != ((Map) obj2).size()) {
                    return false;
                }
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    Object key = entry.getKey();
                    Iterator otherEntries = ((Map) obj2).entrySet().iterator();
                    Map.Entry match;
                    // Looks for the first entry of the other map with an equal key.
                    do {
                        if (!otherEntries.hasNext()) {
                            return false;
                        }
                        match = (Map.Entry) otherEntries.next();
                    } while (!deepEquals(key, match.getKey()));
                    // Only the value of the first matching key is compared. If that value differs,
                    // the maps are unequal even if a later key in the second map would also match.
                    if (!deepEquals(entry.getValue(), match.getValue())) {
                        return false;
                    }
                }
                return true;
            }
            // Both sides must have the same boxed type. A Double against a Float, or against an
            // Integer, falls through to equals, which returns false.
            if ((obj1 instanceof Double) && (obj2 instanceof Double)) {
                return doubleEquals(((Number) obj1).doubleValue(), ((Number) obj2).doubleValue());
            }
            if ((obj1 instanceof Float) && (obj2 instanceof Float)) {
                return floatEquals(((Number) obj1).floatValue(), ((Number) obj2).floatValue());
            }
            return obj1.equals(obj2);
        }
        // Reached only from the double, float, Object[] and List branches when the two lengths
        // differ.
        return false;
    }

    /**
     * Returns 0 for null. Arrays and Lists use the usual 31-multiplier chain starting at 1, and
     * scalars hash from their normalized bits.
     */
    public static int deepHashCode(Object obj) {
        long bits;
        if (obj == null) {
            return 0;
        }
        if (obj instanceof byte[]) {
            return Arrays.hashCode((byte[]) obj);
        }
        if (obj instanceof int[]) {
            return Arrays.hashCode((int[]) obj);
        }
        if (obj instanceof long[]) {
            return Arrays.hashCode((long[]) obj);
        }
        // i is the loop index for the array cases, and in the Map case it is reused as the running
        // sum that starts at 0.
        int i = 0;
        if (obj instanceof double[]) {
            double[] doubles = (double[]) obj;
            int length = doubles.length;
            int hash = 1;
            while (i < length) {
                double value = doubles[i];
                // Treats -0.0 as 0.0.
                if (value == 0.0d) {
                    value = 0.0d;
                }
                long valueBits = Double.doubleToLongBits(value);
                // Folds the 64-bit pattern into an int the same way Double.hashCode does.
                hash = (hash * 31) + (int) (valueBits ^ (valueBits >>> 32));
                i++;
            }
            return hash;
        }
        if (obj instanceof float[]) {
            float[] floats = (float[]) obj;
            int length = floats.length;
            int hash = 1;
            while (i < length) {
                int scaled = hash * 31;
                float f = floats[i];
                if (f == 0.0f) {
                    f = 0.0f;
                }
                hash = scaled + Float.floatToIntBits(f);
                i++;
            }
            return hash;
        }
        // For example, {1, 2} with Integer elements gives 1*31+1 = 32, then 32*31+2 = 994.
        if (obj instanceof Object[]) {
            Object[] objects = (Object[]) obj;
            int length = objects.length;
            int hash = 1;
            while (i < length) {
                hash = (hash * 31) + deepHashCode(objects[i]);
                i++;
            }
            return hash;
        }
        if (obj instanceof List) {
            Iterator iterator = ((List) obj).iterator();
            int hash = 1;
            while (iterator.hasNext()) {
                hash = (hash * 31) + deepHashCode(iterator.next());
            }
            return hash;
        }
        // Adds one term per entry, so the result does not depend on iteration order. Entries that
        // hold the same content give the same sum.
        if (obj instanceof Map) {
            Iterator entries = ((Map) obj).entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry entry = (Map.Entry) entries.next();
                i += deepHashCode(entry.getValue()) ^ (deepHashCode(entry.getKey()) * 31);
            }
            return i;
        }
        if (obj instanceof Double) {
            double scalar = ((Number) obj).doubleValue();
            if (scalar == 0.0d) {
                scalar = 0.0d;
            }
            bits = Double.doubleToLongBits(scalar);
        } else {
            // Objects of any type not handled above use their own hashCode.
            if (!(obj instanceof Float)) {
                return obj.hashCode();
            }
            float fScalar = ((Number) obj).floatValue();
            if (fScalar == 0.0f) {
                fScalar = 0.0f;
            }
            return Float.floatToIntBits(fScalar);
        }
        return (int) (bits ^ (bits >>> 32));
    }

    /**
     * Returns true when both values are numerically equal, which includes -0.0 against 0.0, and
     * also when both are NaN, where plain == would say false.
     */
    public static boolean doubleEquals(double d, double d2) {
        double d3 = 0.0d;
        if (d == 0.0d) {
            d = 0.0d;
        }
        if (d2 != 0.0d) {
            d3 = d2;
        }
        return d == d3 || (Double.isNaN(d) && Double.isNaN(d2));
    }

    /**
     * Works like doubleEquals for floats: signed zeros match, and NaN matches NaN.
     */
    public static boolean floatEquals(float f, float f2) {
        float f3 = 0.0f;
        if (f == 0.0f) {
            f = 0.0f;
        }
        if (f2 != 0.0f) {
            f3 = f2;
        }
        return f == f3 || (Float.isNaN(f) && Float.isNaN(f2));
    }
}
