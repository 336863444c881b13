/*
 * Turns a key into round keys and runs a two-word block transform over them, with every helper
 * reached through reflection. The constructor invokes a reflectively found byte[] method on this
 * object, and the int[] it returns becomes roundKeys. encrypt and decrypt each read two words from
 * the input, apply one step per round key, write both words back, and report twice the word size
 * as the bytes processed. Each reflective call builds a class name and a method name from seeded
 * code-point arithmetic, looks the method up, makes it accessible and invokes it, unwrapping
 * InvocationTargetException so the helper's own exception surfaces. The Layout in params is the
 * shared configuration for word size, rounds, depth, shift and block size. Throwables inside
 * encrypt and decrypt leave unchanged through rethrow.
 */
package app.probe;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * A generic block transformation.
 */
public class RoundKeyCipher implements Transform
{
    /**
     * Round keys built by the constructor's reflective call. encrypt walks them from the last
     * index down to zero and decrypt from zero up, so both must see the same array in the same
     * order for decrypt to undo encrypt.
     */
    public final int[] roundKeys;
    /**
     * Layout read by every method here. wordSize sets the byte width of each word and the rotate
     * width, rounds and wordSize together size the key schedule, depth and shift feed the
     * per-round calls, and size is reported as the block size.
     */
    public final Layout params;

    /**
     * Create a transform object for a particular key value.
     *
     * @param key the key value to be used.
     * @param params the parameter settings for the block cipher.
     * @throws Throwable if the round keys can not be built.
     */
    public RoundKeyCipher(byte[] key, Layout params) throws Throwable
    {
        // params is assigned before the reflective call because the method invoked on this may
        // read params while roundKeys is still unset.
        this.params = params;

        // The class and method holding the key schedule are resolved at run time from names built
        // out of seeded values. getDeclaredMethod only finds methods declared directly on that
        // class, not inherited ones.
        Class<?> keyHead = Class.forName(StringDecoder.decodeClassName("",
                (short) Bits.mix(SeedSource.current(), -30529)));
        Class[] keyHeadTypes = {byte[].class};
        Object[] keyHeadArgs = {key};
        Method keyHeadMethod = keyHead.getDeclaredMethod(StringDecoder.decodeMethodName("",
                (short) Bits.flip(SaltSource.current(), -1678), (short) Bits.toggle(SaltSource.current(), -6199)), keyHeadTypes);
        Object keyHeadReturn;
        try
        {
            // setAccessible lets the invocation reach a private method; without it, invoke would
            // throw IllegalAccessException for a private target.
            keyHeadMethod.setAccessible(true);
            keyHeadReturn = keyHeadMethod.invoke(this, keyHeadArgs);
        }
        catch (InvocationTargetException e)
        {
            // Method.invoke wraps anything the target throws in InvocationTargetException, and
            // rethrowing the cause lets construction fail with the target's own exception rather
            // than the reflection wrapper.
            throw e.getCause();
        }

        // The returned object must be an int[]; any other type ends construction with a
        // ClassCastException.
        this.roundKeys = (int[]) keyHeadReturn;
    }

    /**
     * Expands a key into a round-key array. It checks the key length against the sizes the layout
     * accepts, reads key words through reflective calls to seed out[0] and buf, then fills the
     * rest of out by alternately mixing buf and out entries. If the length matches no accepted
     * size, it throws IllegalArgumentException listing those sizes.
     */
    private int[] decodeBlocks(byte[] in)
        throws Throwable
    {
        short sizesSeed = (short) (NonceSource.current() ^ 0x58c4);
        int[] sizesCodes = new int["".length()];
        CodePointIterator sizesChars = new CodePointIterator("");
        int sizesLength = 0;
        while (sizesChars.hasNext())
        {
            int point = sizesChars.next();
            CharCodec codec = CharCodec.forCodePoint(point);
            int value = codec.decode(point);
            // (s & s) + (s | s) is 2 * s, and the carry loop adds one more s, so each name code
            // point is lowered by three times the seed plus its index. For example, seed 5 gives
            // 10 + 5 = 15, so at index 2 the point drops by 17.
            int sum = (sizesSeed & sizesSeed) + (sizesSeed | sizesSeed);
            int carry = sizesSeed;
            while (carry != 0)
            {
                int partial = sum ^ carry;
                carry = (sum & carry) << 1;
                sum = partial;
            }
            sizesCodes[sizesLength] = codec.encode(value - (sum + sizesLength));
            sizesLength = Adder.add(sizesLength, 1);
        }
        // String(int[], int, int) turns the code points back into text and throws
        // IllegalArgumentException for any value that is not a valid code point.
        Class<?> sizesCl = Class.forName(new String(sizesCodes, 0, sizesLength));
        Class[] sizesPt = new Class[0];
        Object[] sizesArgs = new Object[0];
        // getMethod finds a public no-argument method, possibly an inherited one. It is invoked on
        // params and must return the accepted key lengths in bytes as an int[].
        Method sizesMethod = sizesCl.getMethod(StringDecoder.decodeMemberName("",
                (short) Bits.mix(SeedSource.current(), -29252)), sizesPt);
        Object sizesReturn;
        try
        {
            sizesMethod.setAccessible(true);
            sizesReturn = sizesMethod.invoke(params, sizesArgs);
        }
        catch (InvocationTargetException e)
        {
            throw e.getCause();
        }
        int[] keySizes = (int[]) sizesReturn;
        int sizeCount = keySizes.length;
        int sizeIndex = 0;
        // Sizes are tried in order, and the first one equal to in.length builds and returns the
        // schedule. Duplicate sizes change nothing, and an empty list always leads to the
        // exception at the end.
        while (sizeIndex < sizeCount)
        {
            int keySize = keySizes[sizeIndex];
            if (in.length == keySize)
            {
                int wordSize = params.wordSize;
                // Integer division drops trailing bytes that do not fill a whole word, and a
                // wordSize of zero throws ArithmeticException. For example, a 16-byte key with
                // wordSize 4 gives wordCount 4 and offset 12.
                int wordCount = in.length / wordSize;
                int total = Adder.add(params.rounds, wordCount);
                // (total & ~1) + (total | 0xfffffffe) equals total - 2 for any total: 20 gives 20
                // + (-2) = 18, and 21 gives 20 + (-1) = 19. A negative result throws
                // NegativeArraySizeException, and zero leaves no slot for out[0].
                int[] out = new int[(total & ~1) + (total | 0xfffffffe)];

                int offset = (wordCount - 1) * wordSize; // builds array buffer from the end

                int nonce = NonceSource.current();
                short mainSeed = (short) ((nonce | 0x5b4f) & (~nonce | ~23375));
                int[] mainCodes = new int["".length()];
                CodePointIterator mainChars = new CodePointIterator("");
                int mainLength = 0;
                while (mainChars.hasNext())
                {
                    int point = mainChars.next();
                    CharCodec codec = CharCodec.forCodePoint(point);
                    int value = codec.decode(point);
                    int shiftBy = Adder.plus(Adder.plus(mainSeed, mainSeed), mainSeed) + mainLength;
                    mainCodes[mainLength] = codec.encode((shiftBy & value) + (shiftBy | value));
                    mainLength = Adder.sum(mainLength, 1);
                }
                Class<?> mainCl = Class.forName(new String(mainCodes, 0, mainLength));
                Class[] mainPt = {byte[].class, int.class, int.class};
                // The static method is called with a null receiver and is given the key, the
                // offset of its last word and the word size; its Integer result becomes out[0].
                Object[] mainArgs = {in, offset, wordSize};
                int mainMask = MaskSource.current();
                Method mainMethod = mainCl.getDeclaredMethod(StringDecoder.decodeFunctionName("",
                        (short) ((mainMask | 0xffffa782) & (~mainMask | ~-22654)), (short) (MaskSource.current() ^ 0xffffb571)), mainPt);
                Object mainReturn;
                try
                {
                    mainMethod.setAccessible(true);
                    mainReturn = mainMethod.invoke(null, mainArgs);
                }
                catch (InvocationTargetException e)
                {
                    throw e.getCause();
                }

                out[0] = (Integer) mainReturn;
                // buf has one entry per key word, and any entry the loop below does not write
                // stays zero.
                int[] buf = new int[wordCount];

                // The carry loop below adds -2 to wordCount - i, so pass i reads the word at index
                // wordCount - i - 2. With wordCount 4, pass 0 reads index 2 at offset 2 * wordSize
                // and pass 2 reads index 0, walking from the end toward the start.
                for (int i = 0; i < Adder.plus(wordCount, -1); i = Adder.add(i, 1))
                {
                    int position = wordCount - i;
                    int step = -2;
                    // XOR gives the sum bits and AND shifted left gives the carry. The carry gains
                    // a trailing zero on every pass, so the loop stops within 32 passes even for a
                    // negative step.
                    while (step != 0)
                    {
                        int partial = position ^ step;
                        step = (position & step) << 1;
                        position = partial;
                    }
                    int wordOffset = position * wordSize;
                    // The per-word class name is rebuilt on every pass, and the lookup is repeated
                    // each time.
                    int classMask = MaskSource.current();
                    short classSeed = (short) (~-31714 & classMask | ~classMask & ~0x7be1);
                    short classOffset = (short) (MaskSource.current() ^ 0xffff80d4);
                    int[] classCodes = new int["".length()];
                    CodePointIterator classChars = new CodePointIterator("");
                    int classLength = 0;
                    while (classChars.hasNext())
                    {
                        int point = classChars.next();
                        CharCodec codec = CharCodec.forCodePoint(point);
                        classCodes[classLength] = codec.encode(Adder.sum((classSeed & classLength) + (classSeed | classLength),
                                codec.decode(point)) - classOffset);
                        // (x & 1) + (x | 1) equals x + 1; for example, 2 gives 0 + 3 = 3.
                        classLength = (classLength & 1) + (classLength | 1);
                    }
                    Class<?> wordCl = Class.forName(new String(classCodes, 0, classLength));
                    Class[] wordPt = {byte[].class, int.class, int.class};
                    Object[] wordArgs = {in, wordOffset, wordSize};
                    int nameSalt = SaltSource.current();
                    short nameSeed = (short) ((nameSalt | 0xffff9194) & (~nameSalt | ~-28268));
                    int[] nameCodes = new int["".length()];
                    CodePointIterator nameChars = new CodePointIterator("");
                    int nameLength = 0;
                    while (nameChars.hasNext())
                    {
                        int point = nameChars.next();
                        CharCodec codec = CharCodec.forCodePoint(point);
                        nameCodes[nameLength] = codec.encode(codec.decode(point) - Adder.plus(Adder.add(nameSeed, nameSeed), nameLength));
                        nameLength = Adder.sum(nameLength, 1);
                    }
                    Method wordMethod = wordCl.getDeclaredMethod(new String(nameCodes, 0, nameLength), wordPt);
                    Object wordReturn;
                    try
                    {
                        wordMethod.setAccessible(true);
                        wordReturn = wordMethod.invoke(null, wordArgs);
                    }
                    catch (InvocationTargetException e)
                    {
                        throw e.getCause();
                    }

                    buf[i] = (Integer) wordReturn;
                }

                // i counts mixing passes. out[0] is already set and each pass writes out[i + 1],
                // so the loop must stop one short of out.length.
                int i = 0;
                while (i < Adder.plus(out.length, -1))
                {
                    // (i & wordCount) + (i | wordCount) equals i + wordCount, so target is i - 1
                    // wrapped into 0 to wordCount - 1. With wordCount 4, i = 0 gives 3 and i = 5
                    // gives 8 % 4 = 0.
                    int target = ((i & wordCount) + (i | wordCount) - 1) % wordCount;
                    // buf is read cyclically at i % wordCount and written one slot earlier in the
                    // cycle at target, so each entry is rebuilt from the value after it.
                    int word = buf[i % wordCount];
                    int depth = params.depth;

                    Class<?> rotCl = Class.forName(StringDecoder.decodeTypeName("",
                            (short) Bits.mix(SaltSource.current(), -29404),
                            (short) Bits.mix(SaltSource.current(), -13843)));
                    Class[] rotPt = {int.class, int.class};
                    // A two-int instance method is invoked on this with the buf word and
                    // params.depth.
                    Object[] rotArgs = {word, depth};
                    Method rotMethod = rotCl.getDeclaredMethod(StringDecoder.decodeOperationName("",
                            (short) Bits.flip(MaskSource.current(), -29269)), rotPt);
                    Object rotReturn;
                    try
                    {
                        rotMethod.setAccessible(true);
                        rotReturn = rotMethod.invoke(this, rotArgs);
                    }
                    catch (InvocationTargetException e)
                    {
                        throw e.getCause();
                    }

                    int rotated = Adder.add((Integer) rotReturn, out[i]);
                    // ~i & rotated | ~rotated & i equals rotated ^ i, which mixes the pass counter
                    // into the value; for example, rotated 6 and i 3 give 5.
                    buf[target] = ~i & rotated | ~rotated & i;
                    int next = Adder.plus(i, 1);
                    int current = out[i];
                    int shift = params.shift;
                    short funcSeed = (short) Bits.toggle(SeedSource.current(), -4733);
                    int[] funcCodes = new int["".length()];
                    CodePointIterator funcChars = new CodePointIterator("");
                    int funcLength = 0;
                    while (funcChars.hasNext())
                    {
                        int point = funcChars.next();
                        CharCodec codec = CharCodec.forCodePoint(point);
                        int value = codec.decode(point);
                        funcCodes[funcLength] = codec.encode(Adder.add(Adder.add(funcSeed, funcLength), value));
                        funcLength = Adder.sum(funcLength, 1);
                    }
                    Class<?> funcCl = Class.forName(new String(funcCodes, 0, funcLength));
                    Class[] funcPt = {int.class, int.class};
                    // A second two-int instance method takes out[i] and params.shift, and its
                    // result is XORed with the buf entry updated just above.
                    Object[] funcArgs = {current, shift};
                    int funcMask = MaskSource.current();
                    short funcNameSeed = (short) (~-25386 & funcMask | ~funcMask & ~0x6329);
                    short funcNameOffset = (short) Bits.flip(MaskSource.current(), -4373);
                    int[] funcNameCodes = new int["".length()];
                    CodePointIterator funcNameChars = new CodePointIterator("");
                    int funcNameLength = 0;
                    while (funcNameChars.hasNext())
                    {
                        int point = funcNameChars.next();
                        CharCodec codec = CharCodec.forCodePoint(point);
                        funcNameCodes[funcNameLength] = codec.encode(codec.decode(point) - (funcNameSeed + funcNameLength) - funcNameOffset);
                        funcNameLength = Adder.sum(funcNameLength, 1);
                    }
                    Method funcMethod = funcCl.getDeclaredMethod(new String(funcNameCodes, 0, funcNameLength), funcPt);
                    Object funcReturn;
                    try
                    {
                        funcMethod.setAccessible(true);
                        funcReturn = funcMethod.invoke(this, funcArgs);
                    }
                    catch (InvocationTargetException e)
                    {
                        throw e.getCause();
                    }

                    int funcValue = (Integer) funcReturn;
                    int mixed = buf[target];
                    // (f | m) & (~f | ~m) equals f ^ m. out[i + 1] depends on the buf[target]
                    // written earlier in this same pass, so the buf write must stay before this
                    // line.
                    out[next] = (funcValue | mixed) & (~funcValue | ~mixed);
                    // Adds one to i with the carry loop. For example, 3 passes through 2 and then
                    // 0 before settling at 4.
                    int carry = 1;
                    while (carry != 0)
                    {
                        int partial = i ^ carry;
                        carry = (i & carry) << 1;
                        i = partial;
                    }
                }

                return out;
            }
            // This size did not match, so the same carry-loop increment moves on to the next
            // accepted size.
            int carry = 1;
            while (carry != 0)
            {
                int partial = sizeIndex ^ carry;
                carry = (sizeIndex & carry) << 1;
                sizeIndex = partial;
            }
        }

        // Reached only when no accepted size equals in.length. The message is a decoded prefix,
        // the accepted sizes in Arrays.toString form such as [16, 24, 32], and a decoded suffix.
        StringBuilder stringBuilder = new StringBuilder();
        short prefixSeed = (short) Bits.mix(MaskSource.current(), -2841);
        int[] prefixCodes = new int["".length()];
        CodePointIterator prefixChars = new CodePointIterator("");
        int prefixLength = 0;
        while (prefixChars.hasNext())
        {
            int point = prefixChars.next();
            CharCodec codec = CharCodec.forCodePoint(point);
            int value = codec.decode(point);
            // The carry loop doubles the seed, a third seed is added, and the second loop adds the
            // index, so each prefix point is lowered by 3 * seed + index.
            int doubled = prefixSeed;
            int carry = prefixSeed;
            while (carry != 0)
            {
                int partial = doubled ^ carry;
                carry = (doubled & carry) << 1;
                doubled = partial;
            }
            int sum = doubled + prefixSeed;
            int step = prefixLength;
            while (step != 0)
            {
                int partial = sum ^ step;
                step = (sum & step) << 1;
                sum = partial;
            }
            prefixCodes[prefixLength] = codec.encode(value - sum);
            prefixLength++;
        }
        StringBuilder message = stringBuilder.append(new String(prefixCodes, 0, prefixLength)).append(Arrays.toString(keySizes));
        short suffixSeed = (short) (NonceSource.current() ^ 0x78a8);
        int[] suffixCodes = new int["".length()];
        CodePointIterator suffixChars = new CodePointIterator("");
        int suffixLength = 0;
        while (suffixChars.hasNext())
        {
            int point = suffixChars.next();
            CharCodec codec = CharCodec.forCodePoint(point);
            int value = codec.decode(point);
            suffixCodes[suffixLength] = codec.encode(Adder.add(Adder.sum(Adder.plus(suffixSeed, suffixSeed), suffixLength), value));
            suffixLength = Adder.add(suffixLength, 1);
        }
        String text = message.append(new String(suffixCodes, 0, suffixLength)).toString();
        // No schedule is built for a key of an unaccepted length.
        throw new IllegalArgumentException(text);
    }

    /**
     * Gives Words.join param shifted left by rounds and param shifted right, unsigned, by wordBits
     * - rounds. Java uses only the low five bits of an int shift distance, so with wordBits 32 and
     * rounds 0 the right shift by 32 leaves param unchanged.
     */
    private int rotateLeft(int param, int rounds)
    {
        // wordSize is counted in bytes, so a 4-byte word gives 32 bits.
        int wordBits = params.wordSize * 8;

        return Words.join(param << rounds, param >>> wordBits - rounds);
    }

    /**
     * For a 4-byte word this is a 32-bit right rotation. The unsigned right shift supplies the low
     * bits, and the left shift moves the dropped bits to the top; for example, param 1 and rounds
     * 1 give 0x80000000.
     */
    private int rotateRight(int param, int rounds)
    {
        int wordBits = params.wordSize * 8;

        int right = param >>> rounds;
        int left = param << wordBits - rounds;
        // right + left - (right & left) equals right | left, because shared bits are counted twice
        // in the sum; in the example this is 0 + 0x80000000 - 0.
        return right + left - (right & left);
    }

    @Override
    public void reset()
    {
        // The round keys are this transform's only state, and they stay as the key made them.
    }

    /**
     * Reads word a at inOff and word b at inOff + wordSize, then runs one step per round key from
     * the last index down to 0. Each step first sets a from b ^ a and params.shift, then sets b
     * from (b ^ roundKey) - a and params.depth, using the new a. Finally it writes a and then b to
     * out and returns the bytes processed.
     */
    @Override
    public int encrypt(byte[] in, int inOff, byte[] out, int outOff) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException
    {
        // The whole body is wrapped so that any Throwable, checked or not, leaves through rethrow
        // unchanged rather than wrapped.
        try
        {
            int wordSize = params.wordSize;
            int salt = SaltSource.current();
            short aSeed = (short) ((salt | 0xffff99c0) & (~salt | ~-26176));
            int[] aCodes = new int["".length()];
            CodePointIterator aChars = new CodePointIterator("");
            int aLength = 0;
            while (aChars.hasNext())
            {
                int point = aChars.next();
                CharCodec codec = CharCodec.forCodePoint(point);
                int value = codec.decode(point);
                int sum = Adder.sum(Adder.sum((aSeed & aSeed) + (aSeed | aSeed), aSeed), aLength);
                while (value != 0)
                {
                    int partial = sum ^ value;
                    value = (sum & value) << 1;
                    sum = partial;
                }
                aCodes[aLength] = codec.encode(sum);
                aLength = Adder.add(aLength, 1);
            }
            Class<?> aCl = Class.forName(new String(aCodes, 0, aLength));
            Class[] aPt = {byte[].class, int.class, int.class};
            Object[] aArgs = {in, inOff, wordSize};
            int aNameSeed = SeedSource.current();
            int aNameOffset = SeedSource.current();
            Method aMethod = aCl.getDeclaredMethod(StringDecoder.decodeFunctionName("", (short) (~-27547 & aNameSeed | ~aNameSeed & ~0x6b9a),
                    (short) ((aNameOffset | 0xffffb8c6) & (~aNameOffset | ~-18234))), aPt);
            Object aReturn;
            try
            {
                aMethod.setAccessible(true);
                // The null receiver makes this a static call that reads the first word of the
                // block as an Integer.
                aReturn = aMethod.invoke(null, aArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getCause();
            }

            int a = (Integer) aReturn;

            Class<?> bCl = Class.forName(StringDecoder.decodeQualifiedName("",
                    (short) Bits.flip(SaltSource.current(), -24508), (short) Bits.mix(SaltSource.current(), -9832)));
            Class[] bPt = {byte[].class, int.class, int.class};
            // (inOff & wordSize) + (inOff | wordSize) equals inOff + wordSize, the start of the
            // second word. For example, inOff 16 and wordSize 4 give 0 + 20 = 20.
            Object[] bArgs = {in, (inOff & wordSize) + (inOff | wordSize), wordSize};
            short bSeed = (short) (SaltSource.current() ^ 0xffffb049);
            int[] bCodes = new int["".length()];
            CodePointIterator bChars = new CodePointIterator("");
            int bLength = 0;
            while (bChars.hasNext())
            {
                int point = bChars.next();
                CharCodec codec = CharCodec.forCodePoint(point);
                bCodes[bLength] = codec.encode(codec.decode(point) - Adder.add(Adder.plus(bSeed, bSeed), bLength));
                bLength = (bLength & 1) + (bLength | 1);
            }
            Method bMethod = bCl.getDeclaredMethod(new String(bCodes, 0, bLength), bPt);
            Object bReturn;
            try
            {
                bMethod.setAccessible(true);
                bReturn = bMethod.invoke(null, bArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getCause();
            }

            int b = (Integer) bReturn;

            // The update (i & ~0) + (i | 0xffffffff) is i + (-1), because i & ~0 is i and i | -1
            // is -1. i therefore counts down and the loop ends after index 0.
            for (int i = Adder.sum(roundKeys.length, -1); i >= 0; i = (i & ~0) + (i | 0xffffffff))
            {
                // Order matters for decrypt: a is replaced first from b ^ a, and that new a is
                // subtracted when b is updated below.
                int mixed = b ^ a;
                int shift = params.shift;
                short rotSeed = (short) Bits.mix(MaskSource.current(), -6709);
                short rotOffset = (short) Bits.mix(MaskSource.current(), -26343);
                int[] rotCodes = new int["".length()];
                CodePointIterator rotChars = new CodePointIterator("");
                int rotLength = 0;
                while (rotChars.hasNext())
                {
                    int point = rotChars.next();
                    CharCodec codec = CharCodec.forCodePoint(point);
                    rotCodes[rotLength] = codec.encode(Adder.sum(codec.decode(point) - (rotSeed + rotLength), rotOffset));
                    rotLength = (rotLength & 1) + (rotLength | 1);
                }
                Class<?> rotCl = Class.forName(new String(rotCodes, 0, rotLength));
                Class[] rotPt = {int.class, int.class};
                Object[] rotArgs = {mixed, shift};
                int rotMask = MaskSource.current();
                Method rotMethod = rotCl.getDeclaredMethod(StringDecoder.decodeOperationName("",
                        (short) ((rotMask | 0xffff9dd9) & (~rotMask | ~-25127))), rotPt);
                Object rotReturn;
                try
                {
                    rotMethod.setAccessible(true);
                    rotReturn = rotMethod.invoke(this, rotArgs);
                }
                catch (InvocationTargetException e)
                {
                    throw e.getCause();
                }

                a = (Integer) rotReturn;
                int roundKey = roundKeys[i];
                int depth = params.depth;

                Class<?> bRotCl = Class.forName(StringDecoder.decodeClassName("",
                        (short) Bits.mix(NonceSource.current(), 16617)));
                Class[] bRotPt = {int.class, int.class};
                // ~b & roundKey | ~roundKey & b equals b ^ roundKey, so the argument is (b ^
                // roundKey) - a using the updated a, wrapping in 32 bits.
                Object[] bRotArgs = {(~b & roundKey | ~roundKey & b) - a, depth};
                int bRotSeed = MaskSource.current();
                int bRotOffset = MaskSource.current();
                Method bRotMethod = bRotCl.getDeclaredMethod(StringDecoder.decodeMethodName("",
                        (short) (~-9477 & bRotSeed | ~bRotSeed & ~0x2504), (short) (~-5253 & bRotOffset | ~bRotOffset & ~0x1484)), bRotPt);
                Object bRotReturn;
                try
                {
                    bRotMethod.setAccessible(true);
                    bRotReturn = bRotMethod.invoke(this, bRotArgs);
                }
                catch (InvocationTargetException e)
                {
                    throw e.getCause();
                }

                // b now holds the depth call's result and carries into the next step together with
                // a.
                b = (Integer) bRotReturn;
            }

            int writeMask = MaskSource.current();
            Class<?> writeACl = Class.forName(StringDecoder.decodeHolderName("", (short) (~-30528 & writeMask | ~writeMask & ~0x773f)));
            Class[] writeAPt = {int.class, byte[].class, int.class, int.class};
            // a is written at outOff by a static (int, byte[], int, int) method, and b is written
            // after it in the same way.
            Object[] writeAArgs = {a, out, outOff, wordSize};
            Method writeAMethod = writeACl.getDeclaredMethod(StringDecoder.decodeMemberName("",
                    (short) Bits.flip(MaskSource.current(), -28515)), writeAPt);
            try
            {
                writeAMethod.setAccessible(true);
                writeAMethod.invoke(null, writeAArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getCause();
            }

            // b goes directly after a, one word further into out.
            int newOffset = Adder.sum(outOff, wordSize);

            int writeSeed = SeedSource.current();
            Class<?> writeBCl = Class.forName(StringDecoder.decodeOwnerName("",
                    (short) ((writeSeed | 0xffffd2b0) & (~writeSeed | ~-11600))));
            Class[] writeBPt = {int.class, byte[].class, int.class, int.class};
            Object[] writeBArgs = {b, out, newOffset, wordSize};
            Method writeBMethod = writeBCl.getDeclaredMethod(StringDecoder.decodeFunctionName("",
                    (short) Bits.flip(MaskSource.current(), -237), (short) (MaskSource.current() ^ 0xffffe774)), writeBPt);
            try
            {
                writeBMethod.setAccessible(true);
                writeBMethod.invoke(null, writeBArgs);
                // Returns the bytes processed, which is two words; with wordSize 4 that is 8.
                return wordSize * 2;
            }
            catch (InvocationTargetException e)
            {
                throw e.getCause();
            }
        }
        catch (Throwable thrown)
        {
            // rethrow always throws, so this throw statement never completes normally; it only
            // tells the compiler the catch block ends here.
            throw rethrow(thrown);
        }
    }

    /**
     * Undoes encrypt's structure. It reads a and b the same way and walks roundKeys from index 0
     * upward. In each step it first rebuilds b from a two-int call on b and params.depth, combined
     * with the current a and the round key. It then sets a to b ^ (a call on a and params.shift).
     */
    @Override
    public int decrypt(byte[] in, int inOff, byte[] out, int outOff) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException
    {
        try
        {
            int wordSize = params.wordSize;
            short aSeed = (short) Bits.toggle(MaskSource.current(), -16153);
            short aOffset = (short) (MaskSource.current() ^ 0xffffeda2);
            int[] aCodes = new int["".length()];
            CodePointIterator aChars = new CodePointIterator("");
            int aLength = 0;
            while (aChars.hasNext())
            {
                int point = aChars.next();
                CharCodec codec = CharCodec.forCodePoint(point);
                int value = codec.decode(point);
                aCodes[aLength] = codec.encode(Adder.plus(Adder.plus(aSeed, aLength), value) - aOffset);
                aLength++;
            }
            Class<?> aCl = Class.forName(new String(aCodes, 0, aLength));
            Class[] aPt = {byte[].class, int.class, int.class};
            Object[] aArgs = {in, inOff, wordSize};
            int aNameSeed = SeedSource.current();
            Method aMethod = aCl.getDeclaredMethod(StringDecoder.decodeCallName("",
                    (short) ((aNameSeed | 0xffff8750) & (~aNameSeed | ~-30896))), aPt);
            Object aReturn;
            try
            {
                aMethod.setAccessible(true);
                aReturn = aMethod.invoke(null, aArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getCause();
            }

            int a = (Integer) aReturn;

            int bMask = MaskSource.current();
            Class<?> bCl = Class.forName(StringDecoder.decodeTypeName("",
                    (short) ((bMask | 0xffff8b92) & (~bMask | ~-29806)), (short) Bits.toggle(MaskSource.current(), -4618)));
            Class[] bPt = {byte[].class, int.class, int.class};
            // Same arithmetic as in encrypt: the second word starts at inOff + wordSize.
            Object[] bArgs = {in, (inOff & wordSize) + (inOff | wordSize), wordSize};
            short bSeed = (short) Bits.flip(NonceSource.current(), 29235);
            int[] bCodes = new int["".length()];
            CodePointIterator bChars = new CodePointIterator("");
            int bLength = 0;
            while (bChars.hasNext())
            {
                int point = bChars.next();
                CharCodec codec = CharCodec.forCodePoint(point);
                int value = codec.decode(point);
                // The carry loop adds the index to bSeed, so each method-name point is lowered by
                // the seed plus its index.
                int sum = bSeed;
                int carry = bLength;
                while (carry != 0)
                {
                    int partial = sum ^ carry;
                    carry = (sum & carry) << 1;
                    sum = partial;
                }
                bCodes[bLength] = codec.encode(value - sum);
                bLength++;
            }
            Method bMethod = bCl.getDeclaredMethod(new String(bCodes, 0, bLength), bPt);
            Object bReturn;
            try
            {
                bMethod.setAccessible(true);
                bReturn = bMethod.invoke(null, bArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getCause();
            }

            int b = (Integer) bReturn;

            // Ascending order here pairs with encrypt's descending order, so each step undoes the
            // matching encrypt step.
            for (int i = 0; i < roundKeys.length; i = Adder.add(i, 1))
            {
                int roundKey = roundKeys[i];
                int depth = params.depth;
                int rotSeed = SeedSource.current();
                Class<?> rotCl = Class.forName(StringDecoder.decodeClassName("",
                        (short) (~-28140 & rotSeed | ~rotSeed & ~0x6deb)));
                Class[] rotPt = {int.class, int.class};
                Object[] rotArgs = {b, depth};
                int rotNonce = NonceSource.current();
                Method rotMethod = rotCl.getDeclaredMethod(StringDecoder.decodeMethodName("",
                        (short) (~26597 & rotNonce | ~rotNonce & 0x67e5), (short) Bits.toggle(NonceSource.current(), 18589)), rotPt);
                Object rotReturn;
                try
                {
                    rotMethod.setAccessible(true);
                    rotReturn = rotMethod.invoke(this, rotArgs);
                }
                catch (InvocationTargetException e)
                {
                    throw e.getCause();
                }

                // Bits.flip takes the call result summed with a from before this step, together
                // with the round key. The a update below must therefore come after this line.
                b = Bits.flip(Adder.sum((Integer) rotReturn, a), roundKey);
                int shift = params.shift;
                Class<?> aRotCl = Class.forName(StringDecoder.decodeHolderName("",
                        (short) Bits.flip(MaskSource.current(), -17850)));
                Class[] aRotPt = {int.class, int.class};
                Object[] aRotArgs = {a, shift};
                Method aRotMethod = aRotCl.getDeclaredMethod(StringDecoder.decodeMemberName("",
                        (short) Bits.flip(NonceSource.current(), 12064)), aRotPt);
                Object aRotReturn;
                try
                {
                    aRotMethod.setAccessible(true);
                    aRotReturn = aRotMethod.invoke(this, aRotArgs);
                }
                catch (InvocationTargetException e)
                {
                    throw e.getCause();
                }

                int rotated = (Integer) aRotReturn;
                // ~b & rotated | ~rotated & b equals rotated ^ b, using the b computed just above
                // in the same step.
                a = ~b & rotated | ~rotated & b;
            }

            // The output layout matches encrypt: a at outOff, then b one word later.
            Class<?> writeACl = Class.forName(StringDecoder.decodeOwnerName("",
                    (short) Bits.flip(NonceSource.current(), 4225)));
            Class[] writeAPt = {int.class, byte[].class, int.class, int.class};
            Object[] writeAArgs = {a, out, outOff, wordSize};
            short aNameStart = (short) (NonceSource.current() ^ 0x4416);
            short aNameEnd = (short) (NonceSource.current() ^ 0x7205);
            int[] aNameCodes = new int["".length()];
            CodePointIterator aNameChars = new CodePointIterator("");
            int aNameLength = 0;
            while (aNameChars.hasNext())
            {
                int point = aNameChars.next();
                CharCodec codec = CharCodec.forCodePoint(point);
                int value = codec.decode(point);
                int sum = aNameStart;
                int carry = aNameLength;
                while (carry != 0)
                {
                    int partial = sum ^ carry;
                    carry = (sum & carry) << 1;
                    sum = partial;
                }
                // The point value is added to seed plus index, and the second carry loop then adds
                // aNameEnd.
                int total = Adder.add(sum, value);
                int step = aNameEnd;
                while (step != 0)
                {
                    int partial = total ^ step;
                    step = (total & step) << 1;
                    total = partial;
                }
                aNameCodes[aNameLength] = codec.encode(total);
                aNameLength = Adder.sum(aNameLength, 1);
            }
            Method writeAMethod = writeACl.getDeclaredMethod(new String(aNameCodes, 0, aNameLength), writeAPt);
            try
            {
                writeAMethod.setAccessible(true);
                writeAMethod.invoke(null, writeAArgs);
            }
            catch (InvocationTargetException e)
            {
                throw e.getCause();
            }

            // b goes directly after a in out.
            int newOffset = Adder.sum(outOff, wordSize);
            int bSalt = SaltSource.current();
            short bClassSeed = (short) ((bSalt | 0xffffe725) & (~bSalt | ~-6363));
            short bClassOffset = (short) (SaltSource.current() ^ 0xffffaf65);
            int[] bClassCodes = new int["".length()];
            CodePointIterator bClassChars = new CodePointIterator("");
            int bClassLength = 0;
            while (bClassChars.hasNext())
            {
                int point = bClassChars.next();
                CharCodec codec = CharCodec.forCodePoint(point);
                int value = codec.decode(point);
                int sum = Adder.plus(bClassSeed, bClassLength);
                bClassCodes[bClassLength] = codec.encode((sum & value) + (sum | value) - bClassOffset);
                // (x & 1) + (x | 1) equals x + 1, moving to the next code point.
                bClassLength = (bClassLength & 1) + (bClassLength | 1);
            }
            Class<?> writeBCl = Class.forName(new String(bClassCodes, 0, bClassLength));
            Class[] writeBPt = {int.class, byte[].class, int.class, int.class};
            Object[] writeBArgs = {b, out, newOffset, wordSize};
            short bNameSeed = (short) Bits.flip(SaltSource.current(), -15815);
            int[] bNameCodes = new int["".length()];
            CodePointIterator bNameChars = new CodePointIterator("");
            int bNameLength = 0;
            while (bNameChars.hasNext())
            {
                int point = bNameChars.next();
                CharCodec codec = CharCodec.forCodePoint(point);
                bNameCodes[bNameLength] = codec.encode(codec.decode(point) - Adder.add(Adder.plus(bNameSeed, bNameSeed), bNameLength));
                bNameLength = Adder.plus(bNameLength, 1);
            }
            Method writeBMethod = writeBCl.getDeclaredMethod(new String(bNameCodes, 0, bNameLength), writeBPt);
            try
            {
                writeBMethod.setAccessible(true);
                writeBMethod.invoke(null, writeBArgs);
                // Returns the two words processed, the same count encrypt returns.
                return wordSize * 2;
            }
            catch (InvocationTargetException e)
            {
                throw e.getCause();
            }
        }
        catch (Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }

    @Override
    public int getBlockSize()
    {
        // Reports params.size, while encrypt and decrypt report wordSize * 2 bytes processed; the
        // two values agree only when the layout sets size to twice wordSize.
        return params.size;
    }

    // Throws any throwable unchecked from methods that only declare reflection exceptions.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The cast to T is unchecked and erased at run time, so no ClassCastException occurs and
        // the original throwable is thrown as is. The RuntimeException return type only lets
        // callers write throw rethrow(...).
        throw (T) thrown;
    }
}
