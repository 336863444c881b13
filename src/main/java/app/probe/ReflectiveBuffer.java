/*
 * Wraps another Transform and chains blocks through the feedback array buffer, resolving every
 * class and method it calls at runtime by reflection. The constructor sizes buffer from an int
 * returned by a no-argument method on the delegate and keeps a copy in initialVector. encrypt and
 * decrypt each run the delegate's four-argument block method and a static five-argument helper,
 * then update buffer, so each call depends on the blocks processed before it. reset restores
 * buffer from initialVector and invokes a no-argument method on the delegate. Block calls must run
 * in sequence, with reset between independent streams.
 */
package app.probe;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

public class ReflectiveBuffer implements Transform {
    public final Transform delegate;
    public final byte[] buffer;
    public final byte[] initialVector;

    public ReflectiveBuffer(byte[] src, Transform delegate) throws Throwable {
        this.delegate = delegate;
        short typeKey = (short) (KeySeed.get() ^ 0xffffe5a4);
        int typeSeed = KeySeed.get();
        short typeOffset = (short) (~-128 & typeSeed | ~typeSeed & ~0x7f);
        int[] typeChars = new int["".length()];
        CodePointReader typeReader = new CodePointReader("");
        int typeLength = 0;
        while (typeReader.hasNext()) {
            int codePoint = typeReader.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            // Each code point is shifted down by a position-dependent amount plus the fixed
            // typeOffset. The resulting string is used as a class name.
            typeChars[typeLength] = codec.fromValue(codec.toValue(codePoint) - IntArith.add(typeKey, typeLength) - typeOffset);
            typeLength = IntArith.sum(typeLength, 1);
        }
        Class<?> type = Class.forName(new String(typeChars, 0, typeLength));
        Class<?>[] noParams = new Class[0];
        Object[] noArgs = new Object[0];
        int nameSeed = MaskSeed.get();
        short nameKey = (short) ((nameSeed | 0xfffff9dd) & (~nameSeed | ~-1571));
        int[] nameChars = new int["".length()];
        CodePointReader nameReader = new CodePointReader("");
        int nameLength = 0;
        while (nameReader.hasNext()) {
            int codePoint = nameReader.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            int value = codec.toValue(codePoint);
            int step = IntArith.sum(IntArith.plus(nameKey, nameKey), nameKey);
            nameChars[nameLength] = codec.fromValue(value - ((step & nameLength) + (step | nameLength)));
            // (nameLength & 1) + (nameLength | 1) equals nameLength + 1.
            nameLength = (nameLength & 1) + (nameLength | 1);
        }
        Method method = type.getMethod(new String(nameChars, 0, nameLength), noParams);
        Object result;
        try {
            method.setAccessible(true);
            result = method.invoke(delegate, noArgs);
        } catch (InvocationTargetException e) {
            // Unwraps the reflective wrapper so the caller sees the delegate's own exception. The
            // constructor declares Throwable, so it propagates unchanged.
            throw e.getCause();
        }
        // The reflected result must be a non-null Integer. Arrays.copyOf pads with zero bytes when
        // src is shorter and truncates when it is longer, and a negative length throws.
        buffer = Arrays.copyOf(src, (Integer) result);
        // Kept as a separate array because encrypt and decrypt overwrite buffer, and reset needs
        // the starting state back.
        initialVector = buffer.clone();
    }

    @Override
    public void reset() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            // Copies element by element into the existing array because buffer is final and cannot
            // be replaced.
            for (int i = 0; i < buffer.length; i = IntArith.plus(i, 1)) {
                buffer[i] = initialVector[i];
            }
            Class<?> type = Class.forName(StringDecoder.decodeShifted("",
                    (short) BitOps.mask(ShiftSeed.get(), 27639), (short) (ShiftSeed.get() ^ 0x7b31)));
            Class<?>[] noParams = new Class[0];
            Object[] noArgs = new Object[0];
            Method method = type.getMethod(StringDecoder.decodeMasked("", (short) (ShiftSeed.get() ^ 0x7a6c),
                    (short) (ShiftSeed.get() ^ 0x46b1)), noParams);
            try {
                method.setAccessible(true);
                method.invoke(delegate, noArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // Every throwable, including the delegate's own checked exceptions, leaves unchanged
            // through rethrow rather than being wrapped.
            throw rethrow(thrown);
        }
    }

    @Override
    public int encrypt(byte[] src, int srcOff, byte[] dst, int dstOff)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            int typeSeed = ShiftSeed.get();
            Class<?> type = Class.forName(StringDecoder.decodeSimple("", (short) (~15306 & typeSeed | ~typeSeed & 0x3bca)));
            Class<?>[] noParams = new Class[0];
            Object[] noArgs = new Object[0];
            int nameSeed = MaskSeed.get();
            short nameKey = (short) ((nameSeed | 0xffffae6b) & (~nameSeed | ~-20885));
            int[] nameChars = new int["".length()];
            CodePointReader nameReader = new CodePointReader("");
            int nameLength = 0;
            while (nameReader.hasNext()) {
                int codePoint = nameReader.next();
                CharCodec codec = CharCodec.forCodePoint(codePoint);
                int value = codec.toValue(codePoint);
                // adds nameKey to itself through carry propagation
                int sum = nameKey;
                int carry = nameKey;
                while (carry != 0) {
                    int partial = sum ^ carry;
                    carry = (sum & carry) << 1;
                    sum = partial;
                }
                int step = sum + nameKey;
                // (step & nameLength) + (step | nameLength) is step + nameLength, added to each
                // code point.
                nameChars[nameLength] = codec.fromValue(IntArith.add((step & nameLength) + (step | nameLength), value));
                nameLength = IntArith.plus(nameLength, 1);
            }
            Method method = type.getMethod(new String(nameChars, 0, nameLength), noParams);
            Object result;
            try {
                method.setAccessible(true);
                // This method is invoked on this wrapper, not on the delegate. Its Integer result
                // becomes the block length used below.
                result = method.invoke(this, noArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            int blockLength = (Integer) result;
            short classKey = (short) BitOps.xor(KeySeed.get(), -29538);
            short classOffset = (short) BitOps.mask(KeySeed.get(), -23538);
            int[] classChars = new int["".length()];
            CodePointReader classReader = new CodePointReader("");
            int classLength = 0;
            while (classReader.hasNext()) {
                int codePoint = classReader.next();
                CharCodec codec = CharCodec.forCodePoint(codePoint);
                int value = codec.toValue(codePoint);
                int sum = IntArith.plus(classKey, classLength);
                // Adds value into sum by carry propagation. The loop stops once no carry remains,
                // leaving value at zero.
                while (value != 0) {
                    int partial = sum ^ value;
                    value = (sum & value) << 1;
                    sum = partial;
                }
                classChars[classLength] = codec.fromValue(sum + classOffset);
                classLength = IntArith.plus(classLength, 1);
            }
            Class<?> transformType = Class.forName(new String(classChars, 0, classLength));
            Class<?>[] blockParams = {byte[].class, int.class, byte[].class, int.class};
            Object[] blockArgs = {src, srcOff, dst, dstOff};
            int processSeed = SaltSeed.get();
            Method processMethod = transformType.getMethod(StringDecoder.decodeMasked("",
                    (short) (~-5049 & processSeed | ~processSeed & ~0x13b8),
                    (short) BitOps.mask(SaltSeed.get(), -11925)), blockParams);
            try {
                processMethod.setAccessible(true);
                // The delegate processes the input block from src into dst before the helper
                // combines dst with the feedback buffer.
                processMethod.invoke(delegate, blockArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            int helperSeed = ShiftSeed.get();
            short helperKey = (short) (~1282 & helperSeed | ~helperSeed & 0x502);
            int[] helperChars = new int["".length()];
            CodePointReader helperReader = new CodePointReader("");
            int helperLength = 0;
            while (helperReader.hasNext()) {
                int codePoint = helperReader.next();
                CharCodec codec = CharCodec.forCodePoint(codePoint);
                helperChars[helperLength] = codec.fromValue(codec.toValue(codePoint)
                        - IntArith.plus((helperKey & helperKey) + (helperKey | helperKey), helperLength));
                helperLength = IntArith.sum(helperLength, 1);
            }
            Class<?> helperType = Class.forName(new String(helperChars, 0, helperLength));
            Class<?>[] combineParams = {byte[].class, int.class, byte[].class, int.class, int.class};
            // Arguments are dst, dstOff, buffer, 0, blockLength. The helper reads or writes dst
            // and buffer in that order for blockLength bytes.
            Object[] combineArgs = {dst, dstOff, buffer, 0, blockLength};
            short combineKey = (short) (MaskSeed.get() ^ 0xfffffc1d);
            int combineSeed = MaskSeed.get();
            Method combineMethod = helperType.getDeclaredMethod(StringDecoder.decodeMixed("", combineKey,
                    (short) (~-4365 & combineSeed | ~combineSeed & ~0x110c)), combineParams);
            try {
                combineMethod.setAccessible(true);
                // The helper is static, hence the null receiver. It is found with
                // getDeclaredMethod, so it may be non-public, which is why setAccessible is
                // called.
                combineMethod.invoke(null, combineArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            // The input block becomes the next feedback value. This must happen after the helper
            // has used the old buffer contents.
            System.arraycopy(src, srcOff, buffer, 0, blockLength);
            return blockLength;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public int decrypt(byte[] src, int srcOff, byte[] dst, int dstOff)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            short typeKey = (short) BitOps.mask(SaltSeed.get(), -20792);
            int[] typeChars = new int["".length()];
            CodePointReader typeReader = new CodePointReader("");
            int typeLength = 0;
            while (typeReader.hasNext()) {
                int codePoint = typeReader.next();
                CharCodec codec = CharCodec.forCodePoint(codePoint);
                // (typeKey & typeLength) + (typeKey | typeLength) equals typeKey + typeLength.
                typeChars[typeLength] = codec.fromValue(codec.toValue(codePoint) - ((typeKey & typeLength) + (typeKey | typeLength)));
                // increments typeLength through carry propagation
                int carry = 1;
                while (carry != 0) {
                    int partial = typeLength ^ carry;
                    carry = (typeLength & carry) << 1;
                    typeLength = partial;
                }
            }
            Class<?> type = Class.forName(new String(typeChars, 0, typeLength));
            Class<?>[] noParams = new Class[0];
            Object[] noArgs = new Object[0];
            Method method = type.getMethod(StringDecoder.decodeOffset("", (short) BitOps.xor(ShiftSeed.get(), 15824)),
                    noParams);
            Object result;
            try {
                method.setAccessible(true);
                result = method.invoke(this, noArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            int blockLength = (Integer) result;
            short helperKey = (short) BitOps.xor(KeySeed.get(), -28610);
            int helperSeed = KeySeed.get();
            Class<?> helperType = Class.forName(StringDecoder.decodeRotated("", helperKey,
                    (short) ((helperSeed | 0xffff8bdb) & (~helperSeed | ~-29733))));
            Class<?>[] combineParams = {byte[].class, int.class, byte[].class, int.class, int.class};
            // The argument order is the reverse of encrypt's: buffer first, then the incoming src
            // block.
            Object[] combineArgs = {buffer, 0, src, srcOff, blockLength};
            Method combineMethod = helperType.getDeclaredMethod(StringDecoder.decodeXored("",
                    (short) BitOps.flip(ShiftSeed.get(), 7854)), combineParams);
            try {
                combineMethod.setAccessible(true);
                combineMethod.invoke(null, combineArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            short classKey = (short) BitOps.xor(MaskSeed.get(), -32190);
            int[] classChars = new int["".length()];
            CodePointReader classReader = new CodePointReader("");
            int classLength = 0;
            while (classReader.hasNext()) {
                int codePoint = classReader.next();
                CharCodec codec = CharCodec.forCodePoint(codePoint);
                int value = codec.toValue(codePoint);
                int step = IntArith.add(classKey, classKey);
                classChars[classLength] = codec.fromValue((step & classLength) + (step | classLength) + value);
                classLength = IntArith.sum(classLength, 1);
            }
            Class<?> transformType = Class.forName(new String(classChars, 0, classLength));
            Class<?>[] blockParams = {byte[].class, int.class, byte[].class, int.class};
            // The delegate processes buffer in place, with the same array as source and
            // destination at offset 0.
            Object[] blockArgs = {buffer, 0, buffer, 0};
            int nameSeed = MaskSeed.get();
            short nameKey = (short) ((nameSeed | 0xffff9432) & (~nameSeed | ~-27598));
            int[] nameChars = new int["".length()];
            CodePointReader nameReader = new CodePointReader("");
            int nameLength = 0;
            while (nameReader.hasNext()) {
                int codePoint = nameReader.next();
                CharCodec codec = CharCodec.forCodePoint(codePoint);
                int value = codec.toValue(codePoint);
                // sum starts at three times nameKey. The carry loop then adds nameLength, giving a
                // per-position shift.
                int sum = IntArith.sum(nameKey + nameKey, nameKey);
                int carry = nameLength;
                while (carry != 0) {
                    int partial = sum ^ carry;
                    carry = (sum & carry) << 1;
                    sum = partial;
                }
                nameChars[nameLength] = codec.fromValue(IntArith.add(sum, value));
                nameLength = IntArith.plus(nameLength, 1);
            }
            Method processMethod = transformType.getMethod(new String(nameChars, 0, nameLength), blockParams);
            try {
                processMethod.setAccessible(true);
                processMethod.invoke(delegate, blockArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            // After this copy, buffer still holds the output block, and the next decrypt call
            // combines with it.
            System.arraycopy(buffer, 0, dst, dstOff, blockLength);
            return blockLength;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public int getBlockSize() {
        // Equals the int the delegate returned during construction.
        return buffer.length;
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any throwable passes through unchecked. The
        // RuntimeException return type only lets callers write throw rethrow(...) so the compiler
        // treats the path as ending.
        throw (T) thrown;
    }
}
