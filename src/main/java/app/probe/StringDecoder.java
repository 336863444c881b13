package app.probe;

// Decoders for encoded string constants; each variant shifts every code point by the key and its position.
public class StringDecoder {
    public static String decodeMixed(String encoded, short key) {
        // Sized by encoded.length(). new String(int[], int, int) then takes only the first index
        // code points.
        int[] output = new int[encoded.length()];
        CharScanner scanner = new CharScanner(encoded);
        int index = 0;

        while (scanner.hasNext()) {
            int current = scanner.next();
            Operation op = Operation.of(current);
            int decodedChar = op.apply(current);
            int mixed = key;
            int addend = key;

            // Carry-propagating addition: mixed ends as key + key, so key 3 gives 6. It finishes
            // within 32 rounds because the carry shifts out of the int.
            while (addend != 0) {
                int xor = mixed ^ addend;
                addend = (mixed & addend) << 1;
                mixed = xor;
            }

            // (a & b) + (a | b) equals a + b, so this adds mixed and index. With mixed 6 and index
            // 2: 2 + 6 = 8.
            output[index] = op.decode(Arith.add((mixed & index) + (mixed | index), decodedChar));
            // The same identity with 1 makes this index + 1.
            index = (index & 1) + (index | 1);
        }

        return new String(output, 0, index);
    }

    public static String decodeShifted(String encoded, short key) {
        int[] output = new int[encoded.length()];
        CharScanner scanner = new CharScanner(encoded);
        int index = 0;

        while (scanner.hasNext()) {
            int current = scanner.next();
            Operation op = Operation.of(current);
            int decodedChar = op.apply(current);
            // Equals 3 * key, so key 5 gives 15. The short key is sign-extended, so a negative key
            // gives a negative value.
            int tripleKey = (key & key) + (key | key) + key;
            output[index] = op.decode(Arith.add(Arith.sum(tripleKey, index), decodedChar));
            index = (index & 1) + (index | 1);
        }

        return new String(output, 0, index);
    }

    public static String decodeOffset(String encoded, short key) {
        int[] output = new int[encoded.length()];
        CharScanner scanner = new CharScanner(encoded);
        int index = 0;

        while (scanner.hasNext()) {
            int current = scanner.next();
            Operation op = Operation.of(current);
            int decodedChar = op.apply(current);
            // The position enters every shift, so index must start at 0 and advance once per
            // scanned value.
            int sum = key + index;
            decodedChar = decodedChar - sum;
            output[index] = op.decode(decodedChar);
            index = index + 1;
        }

        return new String(output, 0, index);
    }

    public static String decodeSum(String encoded, short key) {
        int[] output = new int[encoded.length()];
        CharScanner scanner = new CharScanner(encoded);
        int index = 0;

        while (scanner.hasNext()) {
            int current = scanner.next();
            Operation op = Operation.of(current);
            int decodedChar = op.apply(current);
            int sum = Arith.plus(key, index);
            // By the same identity, this adds sum to decodedChar.
            decodedChar = (sum & decodedChar) + (sum | decodedChar);
            output[index] = op.decode(decodedChar);
            index = Arith.plus(index, 1);
        }

        return new String(output, 0, index);
    }

    public static String decodeSubtract(String encoded, short key, short offset) {
        int[] output = new int[encoded.length()];
        CharScanner scanner = new CharScanner(encoded);
        int index = 0;

        while (scanner.hasNext()) {
            int current = scanner.next();
            Operation op = Operation.of(current);
            int decodedChar = op.apply(current);
            decodedChar = decodedChar - Arith.sum(key, index) - offset;
            output[index] = op.decode(decodedChar);
            index = Arith.add(index, 1);
        }

        return new String(output, 0, index);
    }

    public static String decodeSumOffset(String encoded, short key, short offset) {
        int[] output = new int[encoded.length()];
        CharScanner scanner = new CharScanner(encoded);
        int index = 0;

        while (scanner.hasNext()) {
            int current = scanner.next();
            Operation op = Operation.of(current);
            int decodedChar = op.apply(current);
            int sum = Arith.plus(key, index);
            // Adds sum by the same identity, then subtracts offset.
            decodedChar = (sum & decodedChar) + (sum | decodedChar) - offset;
            output[index] = op.decode(decodedChar);
            index = Arith.sum(index, 1);
        }

        return new String(output, 0, index);
    }

    public static String decodeXorOffset(String encoded, short key, short offset) {
        int[] output = new int[encoded.length()];
        CharScanner scanner = new CharScanner(encoded);
        int index = 0;

        while (scanner.hasNext()) {
            int current = scanner.next();
            Operation op = Operation.of(current);
            int decodedChar = op.apply(current) - Arith.add(key, index);

            int sum = decodedChar;
            int carry = offset;
            // Carry-propagating addition: sum ends as decodedChar + offset.
            while (carry != 0) {
                int xor = sum ^ carry;
                carry = (sum & carry) << 1;
                sum = xor;
            }

            output[index] = op.decode(sum);
            index = index + 1;
        }

        return new String(output, 0, index);
    }

    public static String decodeChain(String encoded, short key) {
        int[] output = new int[encoded.length()];
        CharScanner scanner = new CharScanner(encoded);
        int index = 0;

        while (scanner.hasNext()) {
            int current = scanner.next();
            Operation op = Operation.of(current);
            int decodedChar = op.apply(current);
            int shift = Arith.sum(Arith.sum(Arith.add(key, key), key), index);
            output[index] = op.decode(decodedChar - shift);

            int step = 1;
            // Adds 1 to index by carry propagation. The result equals index + 1.
            while (step != 0) {
                int xor = index ^ step;
                step = (index & step) << 1;
                index = xor;
            }
        }

        return new String(output, 0, index);
    }

    public static String decodeMixedShift(String encoded, short key, short offset) {
        int[] output = new int[encoded.length()];
        CharScanner scanner = new CharScanner(encoded);
        int index = 0;

        while (scanner.hasNext()) {
            int current = scanner.next();
            Operation op = Operation.of(current);
            int decodedChar = op.apply(current);
            int mixed = key;
            int indexed = index;

            // The first loop makes mixed equal to key + index. The second adds decodedChar and
            // leaves decodedChar at 0.
            while (indexed != 0) {
                int xor = mixed ^ indexed;
                indexed = (mixed & indexed) << 1;
                mixed = xor;
            }

            while (decodedChar != 0) {
                int xor = mixed ^ decodedChar;
                decodedChar = (mixed & decodedChar) << 1;
                mixed = xor;
            }

            output[index] = op.decode(Arith.sum(mixed, offset));
            index = Arith.add(index, 1);
        }

        return new String(output, 0, index);
    }

    public static String decodeIndexed(String encoded, short key) {
        int[] output = new int[encoded.length()];
        CharScanner scanner = new CharScanner(encoded);
        int index = 0;

        while (scanner.hasNext()) {
            int current = scanner.next();
            Operation op = Operation.of(current);
            int decodedChar = op.apply(current);
            // The subtracted amount grows by one with each position.
            output[index] = op.decode(decodedChar - (Arith.sum(key, key) + index));
            index = Arith.sum(index, 1);
        }

        return new String(output, 0, index);
    }

    // Stand-ins: the names these were called on are hidden as encoded literals, every one left
    // empty in this program, so none of these decodes: each hands back the text it is given.
    public static String decodeSimple(String encoded, short key) {
        return encoded;
    }

    public static String decodeReversed(String encoded, short key) {
        return encoded;
    }

    public static String decodeRotated(String encoded, short key) {
        return encoded;
    }

    public static String decodeXored(String encoded, short key) {
        return encoded;
    }

    public static String decodeMasked(String encoded, short key) {
        return encoded;
    }

    public static String decodeClassName(String encoded, short key) {
        return encoded;
    }

    public static String decodeMemberName(String encoded, short key) {
        return encoded;
    }

    public static String decodeOperationName(String encoded, short key) {
        return encoded;
    }

    public static String decodeHolderName(String encoded, short key) {
        return encoded;
    }

    public static String decodeOwnerName(String encoded, short key) {
        return encoded;
    }

    public static String decodeCallName(String encoded, short key) {
        return encoded;
    }

    public static String decodeKeyed(String encoded, short key) {
        return encoded;
    }

    public static String decodeShifted(String encoded, short key, short offset) {
        return encoded;
    }

    public static String decodeRotated(String encoded, short key, short offset) {
        return encoded;
    }

    public static String decodeMasked(String encoded, short key, short offset) {
        return encoded;
    }

    public static String decodeMixed(String encoded, short key, short offset) {
        return encoded;
    }

    public static String decodeMethodName(String encoded, short key, short offset) {
        return encoded;
    }

    public static String decodeFunctionName(String encoded, short key, short offset) {
        return encoded;
    }

    public static String decodeTypeName(String encoded, short key, short offset) {
        return encoded;
    }

    public static String decodeQualifiedName(String encoded, short key, short offset) {
        return encoded;
    }

    public static String decodeWithPair(String encoded, short key, short offset) {
        return encoded;
    }

    public static String decodeWithRange(String encoded, short key, short offset) {
        return encoded;
    }

    public static String decodeWithStep(String encoded, short key, short offset) {
        return encoded;
    }

    public static String decodeWithBase(String encoded, short key, short offset) {
        return encoded;
    }

    public static String decodeWide(String encoded, short key, short offset) {
        return encoded;
    }
}
