/*
 * Receives the result of a remote operation through Android's ResultReceiver and then runs a fixed
 * follow-up sequence on the main thread. The constructor puts its six arguments into this object's
 * fields by reflection, and onReceiveResult reads them back the same way. On each result it takes
 * an Intent from the bundle and stops that service through a context from a static getter. For
 * result code -1 it either logs a checksum, updates the index and sends a message, or logs a
 * fallback message. It then calls a static hook with the index, chosen by whether that send
 * finished, and finally calls a no-argument method on each of two objects read from fields.
 */
package app.probe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.zip.CRC32;

/**
 * Its fields are public, and that matters: every read of or write to this object's fields below
 * goes through getField, which returns only public fields, including inherited ones.
 */
public class RemoteResultReceiver extends ResultReceiver {
    /**
     * No field here is ever assigned directly, only through the reflective stores in the
     * constructor; a store that fails leaves its field null and reports nothing.
     */
    public ChecksumIndex checksumIndex;
    public String url;
    public String targetDir;
    public AppLogger logger;
    public AppLogger messageReceiver;
    public String targetFile;

    public RemoteResultReceiver(ChecksumIndex checksumIndex, String url, String targetDir, String targetFile, AppLogger logger, AppLogger messageReceiver) {
        // Giving ResultReceiver a Handler on the main looper makes each send be posted to the main
        // thread, so onReceiveResult, its stopService call and all the logger calls run there
        // rather than on the sender's thread.
        super(new Handler(Looper.getMainLooper()));
        // Each argument is stored in a field resolved by reflection from encoded names.
        short indexKey = (short) (RandomState.next() ^ 0xffffdfb0);
        // The array gets one slot per char of the source text, and the String is later built from
        // only the filled count, so any unused tail is dropped.
        int[] indexClassCodes = new int["".length()];
        // CodePointReader yields the encoded text one value at a time; each loop in this file
        // builds its name from those values in order.
        CodePointReader indexClassReader = new CodePointReader("");
        int indexClassLength = 0;
        while (indexClassReader.hasNext()) {
            int codePoint = indexClassReader.next();
            // CharShifter.of picks a shifter for this value, and all key arithmetic happens
            // between its toOffset and fromOffset conversions rather than on the raw code point.
            CharShifter shifter = CharShifter.of(codePoint);
            int offset = shifter.toOffset(codePoint);
            // (a & a) + (a | a) equals a + a, because AND keeps the shared bits and OR the rest,
            // so shift starts at twice the key: key 7 gives 14.
            int shift = (indexKey & indexKey) + (indexKey | indexKey);
            int carry = indexClassLength;
            // Adds the position into shift by XOR and carry: with shift 5 and carry 3 the passes
            // leave (shift, carry) at (6, 2), (4, 4), (0, 8), (8, 0), ending at 8 = 5 + 3; the
            // loop stops once no carry bits remain, and overflow wraps just as + would.
            while (carry != 0) {
                int partial = shift ^ carry;
                carry = (shift & carry) << 1;
                shift = partial;
            }
            // Each character is moved back by twice the key plus its position, so two equal source
            // characters at different positions decode to different results.
            indexClassCodes[indexClassLength] = shifter.fromOffset(offset - shift);
            indexClassLength = IntMath.add(indexClassLength, 1);
        }
        String indexClassName = new String(indexClassCodes, 0, indexClassLength);
        // Both keys are cut to 16 bits before StringDecoder sees them; the field name is decoded
        // separately from the class name that will own it.
        String indexFieldName = StringDecoder.decodeWithPair("", (short) KeyMixer.mix(RandomSource.next(), -28721),
                (short) KeyMixer.blend(RandomSource.next(), -22987));
        // Lookup, setAccessible and set share one try, so a missing class, a name that matches no
        // public field, or a value of the wrong type is discarded and only this one field stays
        // null; the later stores still run.
        try {
            Class<?> owner = Class.forName(indexClassName);
            Field field;
            if (1 != 0) {
                // getField searches public fields of the class and its supertypes, which is why
                // the fields of this class are declared public.
                field = owner.getField(indexFieldName);
            } else {
                field = owner.getDeclaredField(indexFieldName);
            }
            field.setAccessible(true);
            // Passing this as the target means the field must be an instance field of a class this
            // object belongs to; otherwise set throws IllegalArgumentException, which the catch
            // swallows.
            field.set(this, checksumIndex);
        } catch (Throwable ignored) {}
        // The class name for the second store comes from a different decoder than the field name,
        // each with its own separately drawn key.
        String urlClassName = StringDecoder.decodeShifted("", (short) KeyMixer.mix(SeedGenerator.next(), 1620));
        String urlFieldName = StringDecoder.decodeRotated("", (short) KeyMixer.fold(SeedGenerator.next(), 21187));
        try {
            Class<?> owner = Class.forName(urlClassName);
            Field field;
            if (1 != 0) {
                field = owner.getField(urlFieldName);
            } else {
                field = owner.getDeclaredField(urlFieldName);
            }
            field.setAccessible(true);
            // If this store fails, url stays null and the constructor carries on with the
            // directory store.
            field.set(this, url);
        } catch (Throwable ignored) {}
        int dirSeed = RandomState.next();
        // (s | k) & (~s | ~k) with k equal to the second constant as an int is s ^ k (k is
        // 0xffff9b42 both ways), so the key is the seed XOR that constant, cut to 16 bits.
        short dirKey = (short) ((dirSeed | 0xffff9b42) & (~dirSeed | ~-25790));
        short dirMask = (short) KeyMixer.mix(RandomState.next(), -14529);
        int[] dirClassCodes = new int["".length()];
        CodePointReader dirClassReader = new CodePointReader("");
        int dirClassLength = 0;
        while (dirClassReader.hasNext()) {
            int codePoint = dirClassReader.next();
            CharShifter shifter = CharShifter.of(codePoint);
            // Each offset drops by key plus position and then by the mask; for key 10, position 2
            // and mask 4 that is 16 in total.
            dirClassCodes[dirClassLength] = shifter.fromOffset(shifter.toOffset(codePoint) - IntMath.add(dirKey, dirClassLength) - dirMask);
            // (n & 1) + (n | 1) equals n + 1 for any n; for n = 6 it is 0 + 7 = 7, so the index
            // moves to the next slot.
            dirClassLength = (dirClassLength & 1) + (dirClassLength | 1);
        }
        String dirClassName = new String(dirClassCodes, 0, dirClassLength);
        String dirFieldName = StringDecoder.decodeMasked("", (short) KeyMixer.mix(RandomSource.next(), -31626));
        try {
            Class<?> owner = Class.forName(dirClassName);
            Field field;
            if (1 != 0) {
                field = owner.getField(dirFieldName);
            } else {
                field = owner.getDeclaredField(dirFieldName);
            }
            field.setAccessible(true);
            field.set(this, targetDir);
        } catch (Throwable ignored) {}
        String fileClassName = StringDecoder.decodeOffset("", (short) KeyMixer.mix(RandomState.next(), -32048));
        // Unlike the loops above, this one shifts characters forward, adding its terms to the
        // offset instead of subtracting them.
        short fileKey = (short) (RandomState.next() ^ 0xffff9da1);
        int[] fileFieldCodes = new int["".length()];
        CodePointReader fileFieldReader = new CodePointReader("");
        int fileFieldLength = 0;
        while (fileFieldReader.hasNext()) {
            int codePoint = fileFieldReader.next();
            CharShifter shifter = CharShifter.of(codePoint);
            int offset = shifter.toOffset(codePoint);
            // shift starts at twice the key and the carry loop adds the key once more, giving
            // three times the key; for key 2 that is 4, then 6.
            int shift = fileKey + fileKey;
            int carry = fileKey;
            while (carry != 0) {
                int partial = shift ^ carry;
                carry = (shift & carry) << 1;
                shift = partial;
            }
            // The result combines three times the key, the position and the offset before the
            // shifter turns it back into a character.
            fileFieldCodes[fileFieldLength] = shifter.fromOffset(IntMath.add(IntMath.sum(shift, fileFieldLength), offset));
            int step = 1;
            // Adds 1 to the length by carry: from 3 the passes leave (length, step) at (2, 2), (0,
            // 4), (4, 0), so the next slot is 4.
            while (step != 0) {
                int partial = fileFieldLength ^ step;
                step = (fileFieldLength & step) << 1;
                fileFieldLength = partial;
            }
        }
        String fileFieldName = new String(fileFieldCodes, 0, fileFieldLength);
        try {
            Class<?> owner = Class.forName(fileClassName);
            Field field;
            if (1 != 0) {
                field = owner.getField(fileFieldName);
            } else {
                field = owner.getDeclaredField(fileFieldName);
            }
            field.setAccessible(true);
            // A failure here leaves targetFile null; that, too, is only felt later, when something
            // reads the field.
            field.set(this, targetFile);
        } catch (Throwable ignored) {}
        short loggerKey = (short) KeyMixer.mix(SeedGenerator.next(), 17831);
        int loggerSeed = SeedGenerator.next();
        // (s | 0x50ba) & (~s | ~20666) is s ^ 0x50ba, since 20666 is 0x50ba, so the mask is the
        // seed XOR that constant cut to 16 bits.
        short loggerMask = (short) ((loggerSeed | 0x50ba) & (~loggerSeed | ~20666));
        int[] loggerClassCodes = new int["".length()];
        CodePointReader loggerClassReader = new CodePointReader("");
        int loggerClassLength = 0;
        while (loggerClassReader.hasNext()) {
            int codePoint = loggerClassReader.next();
            CharShifter shifter = CharShifter.of(codePoint);
            int offset = shifter.toOffset(codePoint);
            int shift = IntMath.plus(loggerKey, loggerClassLength);
            // (shift & offset) + (shift | offset) equals shift + offset: for 6 and 3 that is 2 + 7
            // = 9.
            int total = (shift & offset) + (shift | offset);
            // The mask is added the same way, so this loop shifts characters forward by key,
            // position and mask together.
            loggerClassCodes[loggerClassLength] = shifter.fromOffset((total & loggerMask) + (total | loggerMask));
            loggerClassLength = IntMath.sum(loggerClassLength, 1);
        }
        String loggerClassName = new String(loggerClassCodes, 0, loggerClassLength);
        short loggerFieldKey = (short) (SeedGenerator.next() ^ 0x3fd8);
        int loggerFieldSeed = SeedGenerator.next();
        // ~848 & s | ~s & 0x350 keeps s's bits where the constant is 0 and flips them where it is
        // 1, which is s ^ 0x350 (848 is 0x350).
        String loggerFieldName = StringDecoder.decodeWithRange("", loggerFieldKey, (short) (~848 & loggerFieldSeed | ~loggerFieldSeed & 0x350));
        try {
            Class<?> owner = Class.forName(loggerClassName);
            Field field;
            if (1 != 0) {
                field = owner.getField(loggerFieldName);
            } else {
                field = owner.getDeclaredField(loggerFieldName);
            }
            field.setAccessible(true);
            field.set(this, logger);
        } catch (Throwable ignored) {}
        short receiverKey = (short) KeyMixer.blend(RandomState.next(), -22864);
        int[] receiverClassCodes = new int["".length()];
        CodePointReader receiverClassReader = new CodePointReader("");
        int receiverClassLength = 0;
        while (receiverClassReader.hasNext()) {
            int codePoint = receiverClassReader.next();
            CharShifter shifter = CharShifter.of(codePoint);
            int offset = shifter.toOffset(codePoint);
            // shift starts at the key and the carry loop adds the key again: for key 9 the passes
            // leave (0, 18) and then (18, 0), so shift ends at 18.
            int shift = receiverKey;
            int carry = receiverKey;
            while (carry != 0) {
                int partial = shift ^ carry;
                carry = (shift & carry) << 1;
                shift = partial;
            }
            receiverClassCodes[receiverClassLength] = shifter.fromOffset(offset - IntMath.sum(shift, receiverClassLength));
            // (n & 1) + (n | 1) advances the index by exactly one, as in the directory-class loop.
            receiverClassLength = (receiverClassLength & 1) + (receiverClassLength | 1);
        }
        String receiverClassName = new String(receiverClassCodes, 0, receiverClassLength);
        int receiverFieldSeed = RandomState.next();
        // The first key is the seed XOR 0xffff89f2, which is -30222 as an int, cut to 16 bits; the
        // second is mixed from a fresh seed.
        String receiverFieldName = StringDecoder.decodeWithPair("", (short) ((receiverFieldSeed | 0xffff89f2) & (~receiverFieldSeed | ~-30222)),
                (short) KeyMixer.blend(RandomState.next(), -17304));
        try {
            Class<?> owner = Class.forName(receiverClassName);
            Field field;
            if (1 != 0) {
                field = owner.getField(receiverFieldName);
            } else {
                field = owner.getDeclaredField(receiverFieldName);
            }
            field.setAccessible(true);
            // This last store failing still lets the constructor finish normally; the null only
            // shows when onReceiveResult reads it.
            field.set(this, messageReceiver);
        } catch (Throwable ignored) {}
    }

    /**
     * Runs once per delivered result, in a fixed order: unpack the Intent and stop that service,
     * handle result code -1, call the hook, then the closing and finishing calls. Everything
     * except the hook's own failures leaves through the outer catch unchanged, so an exception in
     * any step skips all later steps.
     */
    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        try {
            super.onReceiveResult(resultCode, resultData);
            int extraSeed = SeededRandom.next();
            // (s | 0xffff82a8) & (~s | ~-32088) is s ^ -32088, because 0xffff82a8 is -32088 as an
            // int; the result is cut to 16 bits.
            short extraKey = (short) ((extraSeed | 0xffff82a8) & (~extraSeed | ~-32088));
            int[] extraCodes = new int["".length()];
            CodePointReader extraReader = new CodePointReader("");
            int extraLength = 0;
            while (extraReader.hasNext()) {
                int codePoint = extraReader.next();
                CharShifter shifter = CharShifter.of(codePoint);
                // Decodes the bundle key: each offset drops by the key plus the character's
                // position.
                extraCodes[extraLength] = shifter.fromOffset(shifter.toOffset(codePoint) - IntMath.add(extraKey, extraLength));
                extraLength = IntMath.plus(extraLength, 1);
            }
            // A null resultData throws NullPointerException here, rethrown by the outer catch;
            // getParcelable returns null when the key is absent, and that null goes straight into
            // stopService.
            Intent intent = resultData.getParcelable(new String(extraCodes, 0, extraLength));
            // Stop the service that delivered this result.
            Class<?> contextClass = Class.forName(StringDecoder.decodeRotated("",
                    (short) KeyMixer.fold(SeedGenerator.next(), 12404)));
            // Empty parameter and argument arrays select the no-argument overload and call it with
            // nothing.
            Class[] contextParameterTypes = new Class[0];
            Object[] contextArguments = new Object[0];
            // Key and mask are drawn from two separate RandomSource.next calls; the mask is
            // subtracted after the key-and-position term.
            short contextKey = (short) KeyMixer.mix(RandomSource.next(), -14339);
            short contextMask = (short) (RandomSource.next() ^ 0xffffd004);
            int[] contextCodes = new int["".length()];
            CodePointReader contextReader = new CodePointReader("");
            int contextLength = 0;
            while (contextReader.hasNext()) {
                int codePoint = contextReader.next();
                CharShifter shifter = CharShifter.of(codePoint);
                contextCodes[contextLength] = shifter.fromOffset(shifter.toOffset(codePoint) - IntMath.sum(contextKey, contextLength) - contextMask);
                contextLength++;
            }
            // getDeclaredMethod finds a method declared on this class itself, public or not, but
            // not inherited ones; setAccessible below lifts the access check.
            Method contextGetter = contextClass.getDeclaredMethod(new String(contextCodes, 0, contextLength), contextParameterTypes);
            Object context;
            try {
                contextGetter.setAccessible(true);
                // With a null target, invoke only works for a static method, so the getter found
                // must be static; its return value is then cast to Context.
                context = contextGetter.invoke(null, contextArguments);
            } catch (InvocationTargetException e) {
                // Reflection wraps whatever the called method throws in InvocationTargetException;
                // getCause unwraps it so the original exception reaches the outer catch, which is
                // why that catch takes Throwable.
                throw e.getCause();
            }
            ((Context) context).getApplicationContext().stopService(intent);
            // Becomes 1 only after the message send returns normally; the hook step uses it to
            // choose which method name to call.
            int handled = 0;
            // A successful send breaks out of this labeled block, which skips the fallback logging
            // that follows the nested ifs.
            resultBlock: {
                // Only result code -1 is handled; for any other code nothing here runs, handled
                // stays 0, and the hook later gets the name for that case.
                if (resultCode == -1) {
                    // getString returns null when the key is absent, and a null status skips the
                    // checksum path and drops to the fallback logging.
                    String status = resultData.getString(StringDecoder.decodeMasked("",
                            (short) KeyMixer.mix(SeededRandom.next(), -13542)));
                    if (status != null) {
                        short markerKey = (short) KeyMixer.fold(SeedGenerator.next(), 21829);
                        int[] markerCodes = new int["".length()];
                        CodePointReader markerReader = new CodePointReader("");
                        int markerLength = 0;
                        while (markerReader.hasNext()) {
                            int codePoint = markerReader.next();
                            CharShifter shifter = CharShifter.of(codePoint);
                            int offset = shifter.toOffset(codePoint);
                            // Twice the key via AND plus OR; the carry loop then adds the
                            // position, and the sum is added to the offset.
                            int shift = (markerKey & markerKey) + (markerKey | markerKey);
                            int carry = markerLength;
                            while (carry != 0) {
                                int partial = shift ^ carry;
                                carry = (shift & carry) << 1;
                                shift = partial;
                            }
                            markerCodes[markerLength] = shifter.fromOffset(IntMath.sum(shift, offset));
                            markerLength++;
                        }
                        // contains is a substring test, so the marker may appear anywhere in the
                        // status; a status without it also falls through to the fallback.
                        if (status.contains(new String(markerCodes, 0, markerLength))) {
                            String entryName = StringDecoder.decodeKeyed("", (short) KeyMixer.fold(SeededRandom.next(), -20820));
                            CRC32 crc = new CRC32();
                            // getBytes() with no argument uses the platform default charset, so
                            // the checksum of a name with non-ASCII characters depends on that
                            // charset.
                            crc.update(entryName.getBytes());
                            String resultLoggerClassName = StringDecoder.decodeWithStep("",
                                    (short) KeyMixer.blend(SeedGenerator.next(), 20767), (short) (SeedGenerator.next() ^ 0x5708));
                            // Key and mask come from two separate SeededRandom.next calls, each
                            // XORed or blended with its own constant.
                            short resultLoggerKey = (short) (SeededRandom.next() ^ 0xffffbbd5);
                            short resultLoggerMask = (short) KeyMixer.blend(SeededRandom.next(), -9298);
                            int[] resultLoggerFieldCodes = new int["".length()];
                            CodePointReader resultLoggerFieldReader = new CodePointReader("");
                            int resultLoggerFieldLength = 0;
                            while (resultLoggerFieldReader.hasNext()) {
                                int codePoint = resultLoggerFieldReader.next();
                                CharShifter shifter = CharShifter.of(codePoint);
                                int offset = shifter.toOffset(codePoint);
                                // Forward shift: key plus position plus offset, then the mask is
                                // subtracted.
                                resultLoggerFieldCodes[resultLoggerFieldLength] = shifter.fromOffset(IntMath.sum(IntMath.add(resultLoggerKey, resultLoggerFieldLength), offset) - resultLoggerMask);
                                resultLoggerFieldLength = IntMath.add(resultLoggerFieldLength, 1);
                            }
                            String resultLoggerFieldName = new String(resultLoggerFieldCodes, 0, resultLoggerFieldLength);
                            Object resultLoggerValue = null;
                            try {
                                Class<?> owner = Class.forName(resultLoggerClassName);
                                Field field;
                                if (1 != 0) {
                                    field = owner.getField(resultLoggerFieldName);
                                } else {
                                    field = owner.getDeclaredField(resultLoggerFieldName);
                                }
                                field.setAccessible(true);
                                // Reads back a value the constructor stored; any failure leaves
                                // resultLoggerValue null, and the cast below accepts null.
                                resultLoggerValue = field.get(this);
                            } catch (Throwable ignored) {}
                            AppLogger resultLogger = (AppLogger) resultLoggerValue;
                            // The builder joins the decoded prefix with the checksum: getValue is
                            // a long in 0..2^32-1, the int cast keeps those 32 bits, and
                            // toHexString prints them unsigned without leading zeros, so
                            // 0x0000ABCD becomes abcd.
                            StringBuilder builder = new StringBuilder();
                            short prefixKey = (short) KeyMixer.fold(SeedGenerator.next(), 12680);
                            int[] prefixCodes = new int["".length()];
                            CodePointReader prefixReader = new CodePointReader("");
                            int prefixLength = 0;
                            while (prefixReader.hasNext()) {
                                int codePoint = prefixReader.next();
                                CharShifter shifter = CharShifter.of(codePoint);
                                prefixCodes[prefixLength] = shifter.fromOffset(shifter.toOffset(codePoint) - IntMath.plus(IntMath.sum(prefixKey, prefixKey), prefixLength));
                                prefixLength++;
                            }
                            // The CRC of the entry name is appended in hex.
                            String checksumMessage = builder.append(new String(prefixCodes, 0, prefixLength))
                                    .append(Integer.toHexString((int) crc.getValue())).toString();
                            Class<?> resultLoggerClass = Class.forName(StringDecoder.decodeWithPair("",
                                    (short) KeyMixer.fold(RandomSource.next(), -4694),
                                    (short) KeyMixer.blend(RandomSource.next(), -19696)));
                            // The logging method is looked up by name with exactly one parameter,
                            // whose type is itself loaded by name just below.
                            Class[] logParameterTypes = new Class[1];
                            short logParameterKey = (short) (SeededRandom.next() ^ 0xffffb49a);
                            int[] logParameterCodes = new int[""
                                    .length()];
                            CodePointReader logParameterReader = new CodePointReader("");
                            int logParameterLength = 0;
                            while (logParameterReader.hasNext()) {
                                int codePoint = logParameterReader.next();
                                CharShifter shifter = CharShifter.of(codePoint);
                                logParameterCodes[logParameterLength] = shifter.fromOffset(shifter.toOffset(codePoint) - IntMath.plus(logParameterKey, logParameterLength));
                                logParameterLength = IntMath.add(logParameterLength, 1);
                            }
                            // Class.forName here also initializes the named class if it has not
                            // been initialized yet.
                            logParameterTypes[0] = Class.forName(new String(logParameterCodes, 0, logParameterLength));
                            Object[] logArguments = {checksumMessage};
                            // getMethod, unlike getDeclaredMethod, searches public methods
                            // including inherited ones, so the logging method must be public.
                            Method logMethod = resultLoggerClass.getMethod(StringDecoder.decodeRotated("",
                                    (short) KeyMixer.mix(SeededRandom.next(), -32757)), logParameterTypes);
                            try {
                                logMethod.setAccessible(true);
                                // If the logger read failed, the target is null and invoking an
                                // instance method with it throws NullPointerException, which
                                // reaches the outer catch and skips every later step.
                                logMethod.invoke(resultLogger, logArguments);
                            } catch (InvocationTargetException e) {
                                throw e.getCause();
                            }
                            crc.reset();
                            short indexClassKey = (short) KeyMixer.fold(RandomSource.next(), -10021);
                            int indexClassSeed = RandomSource.next();
                            // (s | 0xffffa2b6) & (~s | ~-23882) is s ^ -23882, as 0xffffa2b6 is
                            // -23882 as an int.
                            short indexClassMask = (short) ((indexClassSeed | 0xffffa2b6) & (~indexClassSeed | ~-23882));
                            int[] indexClassCodes = new int["".length()];
                            CodePointReader indexClassReader = new CodePointReader("");
                            int indexClassLength = 0;
                            while (indexClassReader.hasNext()) {
                                int codePoint = indexClassReader.next();
                                CharShifter shifter = CharShifter.of(codePoint);
                                // (key & position) + (key | position) is key + position, and the
                                // mask comes off after it: key 5, position 2 and mask 1 take 8 off
                                // the offset.
                                indexClassCodes[indexClassLength] = shifter.fromOffset(shifter.toOffset(codePoint) - ((indexClassKey & indexClassLength) + (indexClassKey | indexClassLength)) - indexClassMask);
                                indexClassLength = IntMath.plus(indexClassLength, 1);
                            }
                            String indexClassName = new String(indexClassCodes, 0, indexClassLength);
                            short indexFieldKey = (short) KeyMixer.mix(SeedGenerator.next(), 16219);
                            int[] indexFieldCodes = new int["".length()];
                            CodePointReader indexFieldReader = new CodePointReader("");
                            int indexFieldLength = 0;
                            while (indexFieldReader.hasNext()) {
                                int codePoint = indexFieldReader.next();
                                CharShifter shifter = CharShifter.of(codePoint);
                                // (k & k) + (k | k) + k + position is three times the key plus the
                                // position; key 2 at position 1 subtracts 7.
                                indexFieldCodes[indexFieldLength] = shifter.fromOffset(shifter.toOffset(codePoint) - ((indexFieldKey & indexFieldKey) + (indexFieldKey | indexFieldKey) + indexFieldKey + indexFieldLength));
                                // Adds 1 to the length through the carry loop rather than with +.
                                int step = 1;
                                while (step != 0) {
                                    int partial = indexFieldLength ^ step;
                                    step = (indexFieldLength & step) << 1;
                                    indexFieldLength = partial;
                                }
                            }
                            String indexFieldName = new String(indexFieldCodes, 0, indexFieldLength);
                            Object indexValue = null;
                            try {
                                Class<?> owner = Class.forName(indexClassName);
                                Field field;
                                if (1 != 0) {
                                    field = owner.getField(indexFieldName);
                                } else {
                                    field = owner.getDeclaredField(indexFieldName);
                                }
                                field.setAccessible(true);
                                // Reads the index back from this object; a failed read leaves
                                // indexValue null.
                                indexValue = field.get(this);
                            } catch (Throwable ignored) {}
                            ChecksumIndex index = (ChecksumIndex) indexValue;
                            short taskClassKey = (short) (RandomSource.next() ^ 0xffff8fdf);
                            int[] taskClassCodes = new int["".length()];
                            CodePointReader taskClassReader = new CodePointReader("");
                            int taskClassLength = 0;
                            while (taskClassReader.hasNext()) {
                                int codePoint = taskClassReader.next();
                                CharShifter shifter = CharShifter.of(codePoint);
                                int offset = shifter.toOffset(codePoint);
                                // The carry loop below adds the position to the doubled key before
                                // the offset is added.
                                int shift = IntMath.plus(taskClassKey, taskClassKey);
                                int carry = taskClassLength;
                                while (carry != 0) {
                                    int partial = shift ^ carry;
                                    carry = (shift & carry) << 1;
                                    shift = partial;
                                }
                                taskClassCodes[taskClassLength] = shifter.fromOffset(shift + offset);
                                taskClassLength = IntMath.plus(taskClassLength, 1);
                            }
                            String taskClassName = new String(taskClassCodes, 0, taskClassLength);
                            int taskFieldSeed = SeededRandom.next();
                            // Since ~-20890 is 0x5199, this keeps s's bits where the constant is 1
                            // and flips them where it is 0, which equals s ^ -20890.
                            String taskFieldName = StringDecoder.decodeKeyed("", (short) (~-20890 & taskFieldSeed | ~taskFieldSeed & ~0x5199));
                            Object taskValue = null;
                            try {
                                Class<?> owner = Class.forName(taskClassName);
                                Field field;
                                if (0 != 0) {
                                    field = owner.getField(taskFieldName);
                                } else {
                                    // This lookup uses getDeclaredField and reads with a null
                                    // target, so it expects a static field declared directly on
                                    // the named class, which may be private; setAccessible permits
                                    // that.
                                    field = owner.getDeclaredField(taskFieldName);
                                }
                                field.setAccessible(true);
                                // A null target on an instance field would throw
                                // NullPointerException, which the catch swallows, leaving
                                // taskValue null.
                                taskValue = field.get(null);
                            } catch (Throwable ignored) {}
                            TaskOptions taskOptions = (TaskOptions) taskValue;
                            String discoveryClassName = StringDecoder.decodeWithStep("",
                                    (short) KeyMixer.mix(RandomSource.next(), -25822),
                                    (short) (RandomSource.next() ^ 0xffffd67e));
                            short discoveryKey = (short) KeyMixer.fold(SeedGenerator.next(), 27787);
                            short discoveryMask = (short) KeyMixer.fold(SeedGenerator.next(), 22679);
                            int[] discoveryFieldCodes = new int["".length()];
                            CodePointReader discoveryFieldReader = new CodePointReader("");
                            int discoveryFieldLength = 0;
                            while (discoveryFieldReader.hasNext()) {
                                int codePoint = discoveryFieldReader.next();
                                CharShifter shifter = CharShifter.of(codePoint);
                                int offset = shifter.toOffset(codePoint);
                                discoveryFieldCodes[discoveryFieldLength] = shifter.fromOffset(IntMath.add(IntMath.sum(discoveryKey, discoveryFieldLength), offset) - discoveryMask);
                                discoveryFieldLength = IntMath.add(discoveryFieldLength, 1);
                            }
                            String discoveryFieldName = new String(discoveryFieldCodes, 0, discoveryFieldLength);
                            Object discoveryValue = null;
                            try {
                                Class<?> owner = Class.forName(discoveryClassName);
                                Field field;
                                if (0 != 0) {
                                    field = owner.getField(discoveryFieldName);
                                } else {
                                    field = owner.getDeclaredField(discoveryFieldName);
                                }
                                field.setAccessible(true);
                                // Another static read; a failure leaves discoveryValue null and
                                // the cast below passes null on.
                                discoveryValue = field.get(null);
                            } catch (Throwable ignored) {}
                            // Receives the entry name whose checksum was just logged, the two
                            // static option objects and false; a null index throws
                            // NullPointerException here, which the outer catch rethrows, skipping
                            // the send, hook, closing and finishing calls.
                            index.updateEntry(entryName, taskOptions, (DiscoveryOptions) discoveryValue, false);
                            short receiverClassKey = (short) KeyMixer.fold(SeededRandom.next(), -26047);
                            int[] receiverClassCodes = new int["".length()];
                            CodePointReader receiverClassReader = new CodePointReader("");
                            int receiverClassLength = 0;
                            while (receiverClassReader.hasNext()) {
                                int codePoint = receiverClassReader.next();
                                CharShifter shifter = CharShifter.of(codePoint);
                                receiverClassCodes[receiverClassLength] = shifter.fromOffset(shifter.toOffset(codePoint) - IntMath.sum(receiverClassKey + receiverClassKey, receiverClassLength));
                                receiverClassLength = IntMath.add(receiverClassLength, 1);
                            }
                            String receiverClassName = new String(receiverClassCodes, 0, receiverClassLength);
                            int receiverFieldSeed = RandomState.next();
                            // Because ~-20260 is 0x4f23, the first key is the seed XOR -20260, cut
                            // to 16 bits.
                            String receiverFieldName = StringDecoder.decodeWithPair("", (short) (~-20260 & receiverFieldSeed | ~receiverFieldSeed & ~0x4f23),
                                    (short) KeyMixer.mix(RandomState.next(), -6513));
                            Object receiverValue = null;
                            try {
                                Class<?> owner = Class.forName(receiverClassName);
                                Field field;
                                if (1 != 0) {
                                    field = owner.getField(receiverFieldName);
                                } else {
                                    field = owner.getDeclaredField(receiverFieldName);
                                }
                                field.setAccessible(true);
                                // The message target is read from a field of this object; a failed
                                // read leaves it null.
                                receiverValue = field.get(this);
                            } catch (Throwable ignored) {}
                            AppLogger receiver = (AppLogger) receiverValue;
                            short messageKey = (short) KeyMixer.blend(RandomState.next(), -15635);
                            int[] messageCodes = new int[""
                                    .length()];
                            CodePointReader messageReader = new CodePointReader("");
                            int messageLength = 0;
                            while (messageReader.hasNext()) {
                                int codePoint = messageReader.next();
                                CharShifter shifter = CharShifter.of(codePoint);
                                // Each character goes back by the key plus its position.
                                messageCodes[messageLength] = shifter.fromOffset(shifter.toOffset(codePoint) - IntMath.sum(messageKey, messageLength));
                                messageLength = IntMath.add(messageLength, 1);
                            }
                            String message = new String(messageCodes, 0, messageLength);
                            short sendClassKey = (short) KeyMixer.fold(RandomSource.next(), -15139);
                            int[] sendClassCodes = new int["".length()];
                            CodePointReader sendClassReader = new CodePointReader("");
                            int sendClassLength = 0;
                            while (sendClassReader.hasNext()) {
                                int codePoint = sendClassReader.next();
                                CharShifter shifter = CharShifter.of(codePoint);
                                int offset = shifter.toOffset(codePoint);
                                // total starts at key + position, since AND plus OR is addition;
                                // the loop then folds the offset in by carry, using up offset. Key
                                // 4, position 1 and offset 6 give 5, then 5 + 6 = 11.
                                int total = (sendClassKey & sendClassLength) + (sendClassKey | sendClassLength);
                                while (offset != 0) {
                                    int partial = total ^ offset;
                                    offset = (total & offset) << 1;
                                    total = partial;
                                }
                                sendClassCodes[sendClassLength] = shifter.fromOffset(total);
                                // Advances the index by one.
                                sendClassLength = (sendClassLength & 1) + (sendClassLength | 1);
                            }
                            Class<?> sendClass = Class.forName(new String(sendClassCodes, 0, sendClassLength));
                            Class[] sendParameterTypes = new Class[1];
                            short sendParameterKey = (short) KeyMixer.mix(RandomSource.next(), -14735);
                            int sendParameterSeed = RandomSource.next();
                            // ~-2545 is 0x9f0, so this expression is the seed XOR -2545, cut to 16
                            // bits.
                            short sendParameterMask = (short) (~-2545 & sendParameterSeed | ~sendParameterSeed & ~0x9f0);
                            int[] sendParameterCodes = new int["".length()];
                            CodePointReader sendParameterReader = new CodePointReader("");
                            int sendParameterLength = 0;
                            while (sendParameterReader.hasNext()) {
                                int codePoint = sendParameterReader.next();
                                CharShifter shifter = CharShifter.of(codePoint);
                                sendParameterCodes[sendParameterLength] = shifter.fromOffset(shifter.toOffset(codePoint) - IntMath.add(sendParameterKey, sendParameterLength) - sendParameterMask);
                                sendParameterLength++;
                            }
                            // The send method takes one parameter whose type is loaded by name.
                            sendParameterTypes[0] = Class.forName(new String(sendParameterCodes, 0, sendParameterLength));
                            Object[] sendArguments = {message};
                            Method sendMethod = sendClass.getMethod(StringDecoder.decodeMasked("", (short) (RandomSource.next() ^ 0xffffa4dd)),
                                    sendParameterTypes);
                            try {
                                sendMethod.setAccessible(true);
                                // Only a send that returns normally sets handled and leaves the
                                // block; if it throws, the unwrapped cause goes to the outer
                                // catch, handled stays 0 and the hook is never reached.
                                sendMethod.invoke(receiver, sendArguments);
                                handled = 1;
                                break resultBlock;
                            } catch (InvocationTargetException e) {
                                throw e.getCause();
                            }
                        }
                    }
                    // Reached for result code -1 when the status is null or lacks the marker; logs
                    // one decoded message through a logger read from a field.
                    short fallbackClassKey = (short) KeyMixer.fold(SeedGenerator.next(), 15638);
                    int[] fallbackClassCodes = new int["".length()];
                    CodePointReader fallbackClassReader = new CodePointReader("");
                    int fallbackClassLength = 0;
                    while (fallbackClassReader.hasNext()) {
                        int codePoint = fallbackClassReader.next();
                        CharShifter shifter = CharShifter.of(codePoint);
                        fallbackClassCodes[fallbackClassLength] = shifter.fromOffset(shifter.toOffset(codePoint) - IntMath.add(IntMath.add(fallbackClassKey, fallbackClassKey), fallbackClassLength));
                        fallbackClassLength = IntMath.sum(fallbackClassLength, 1);
                    }
                    String fallbackClassName = new String(fallbackClassCodes, 0, fallbackClassLength);
                    int fallbackFieldSeed = SeedGenerator.next();
                    // ~27515 & s | ~s & 0x6b7b is s ^ 0x6b7b, since 27515 is 0x6b7b.
                    short fallbackFieldKey = (short) (~27515 & fallbackFieldSeed | ~fallbackFieldSeed & 0x6b7b);
                    // The mask is the second seed XOR 0x254e, added back after the key and
                    // position are taken off.
                    short fallbackFieldMask = (short) (SeedGenerator.next() ^ 0x254e);
                    int[] fallbackFieldCodes = new int["".length()];
                    CodePointReader fallbackFieldReader = new CodePointReader("");
                    int fallbackFieldLength = 0;
                    while (fallbackFieldReader.hasNext()) {
                        int codePoint = fallbackFieldReader.next();
                        CharShifter shifter = CharShifter.of(codePoint);
                        fallbackFieldCodes[fallbackFieldLength] = shifter.fromOffset(IntMath.add(shifter.toOffset(codePoint) - (fallbackFieldKey + fallbackFieldLength), fallbackFieldMask));
                        fallbackFieldLength = IntMath.add(fallbackFieldLength, 1);
                    }
                    String fallbackFieldName = new String(fallbackFieldCodes, 0, fallbackFieldLength);
                    Object fallbackValue = null;
                    try {
                        Class<?> owner = Class.forName(fallbackClassName);
                        Field field;
                        if (1 != 0) {
                            field = owner.getField(fallbackFieldName);
                        } else {
                            field = owner.getDeclaredField(fallbackFieldName);
                        }
                        field.setAccessible(true);
                        // A failed read leaves fallbackValue null, so the invoke below would then
                        // have a null target.
                        fallbackValue = field.get(this);
                    } catch (Throwable ignored) {}
                    AppLogger fallbackLogger = (AppLogger) fallbackValue;
                    String fallbackMessage = StringDecoder.decodeShifted("",
                            (short) KeyMixer.blend(RandomState.next(), -6385));
                    short fallbackLoggerKey = (short) KeyMixer.blend(SeedGenerator.next(), 18078);
                    int[] fallbackLoggerCodes = new int["".length()];
                    CodePointReader fallbackLoggerReader = new CodePointReader("");
                    int fallbackLoggerLength = 0;
                    while (fallbackLoggerReader.hasNext()) {
                        int codePoint = fallbackLoggerReader.next();
                        CharShifter shifter = CharShifter.of(codePoint);
                        int offset = shifter.toOffset(codePoint);
                        // (key & position) + (key | position) is key + position, and the next line
                        // adds the offset the same way: key 3, position 2 and offset 10 give 5,
                        // then 15.
                        int total = (fallbackLoggerKey & fallbackLoggerLength) + (fallbackLoggerKey | fallbackLoggerLength);
                        fallbackLoggerCodes[fallbackLoggerLength] = shifter.fromOffset((total & offset) + (total | offset));
                        fallbackLoggerLength++;
                    }
                    Class<?> fallbackLoggerClass = Class.forName(new String(fallbackLoggerCodes, 0, fallbackLoggerLength));
                    Class[] fallbackParameterTypes = new Class[1];
                    int fallbackParameterSeed = RandomSource.next();
                    // The first key is the seed XOR -1576, because ~-1576 is 0x627.
                    fallbackParameterTypes[0] = Class.forName(StringDecoder.decodeWithBase("",
                            (short) (~-1576 & fallbackParameterSeed | ~fallbackParameterSeed & ~0x627), (short) KeyMixer.mix(RandomSource.next(), -22485)));
                    Object[] fallbackArguments = {fallbackMessage};
                    int fallbackMethodSeed = SeedGenerator.next();
                    // ~12596 & s | ~s & 0x3134 is s ^ 0x3134 (12596 is 0x3134).
                    short fallbackMethodKey = (short) (~12596 & fallbackMethodSeed | ~fallbackMethodSeed & 0x3134);
                    int[] fallbackMethodCodes = new int["".length()];
                    CodePointReader fallbackMethodReader = new CodePointReader("");
                    int fallbackMethodLength = 0;
                    while (fallbackMethodReader.hasNext()) {
                        int codePoint = fallbackMethodReader.next();
                        CharShifter shifter = CharShifter.of(codePoint);
                        int offset = shifter.toOffset(codePoint);
                        int doubled = IntMath.add(fallbackMethodKey, fallbackMethodKey);
                        // (doubled & key) + (doubled | key) is doubled + key, and the position is
                        // added to that before it comes off the offset.
                        fallbackMethodCodes[fallbackMethodLength] = shifter.fromOffset(offset - IntMath.plus((doubled & fallbackMethodKey) + (doubled | fallbackMethodKey), fallbackMethodLength));
                        // Advances the index by one.
                        fallbackMethodLength = (fallbackMethodLength & 1) + (fallbackMethodLength | 1);
                    }
                    Method fallbackMethod = fallbackLoggerClass.getMethod(new String(fallbackMethodCodes, 0, fallbackMethodLength), fallbackParameterTypes);
                    try {
                        fallbackMethod.setAccessible(true);
                        // A failure of the fallback call is unwrapped and rethrown, so the hook,
                        // closing and finishing steps do not run.
                        fallbackMethod.invoke(fallbackLogger, fallbackArguments);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }
            }
            // The hook step runs after either branch, and also for result codes other than -1.
            short hookClassKey = (short) KeyMixer.blend(RandomSource.next(), -9516);
            int[] hookClassCodes = new int["".length()];
            CodePointReader hookClassReader = new CodePointReader("");
            int hookClassLength = 0;
            while (hookClassReader.hasNext()) {
                int codePoint = hookClassReader.next();
                CharShifter shifter = CharShifter.of(codePoint);
                int offset = shifter.toOffset(codePoint);
                // Forward shift: twice the key, plus the position, plus the offset.
                hookClassCodes[hookClassLength] = shifter.fromOffset(IntMath.plus(IntMath.plus(IntMath.sum(hookClassKey, hookClassKey), hookClassLength), offset));
                hookClassLength = IntMath.add(hookClassLength, 1);
            }
            String hookClassName = new String(hookClassCodes, 0, hookClassLength);
            String hookFieldName = StringDecoder.decodeKeyed("", (short) KeyMixer.mix(SeedGenerator.next(), 23368));
            // A static hook receives the index; its own failures are reported, others are ignored.
            afterHook: {
                InvocationTargetException invocationError;
                reportError: {
                    swallowError: {
                        Class hookClass;
                        Exception swallowed;
                        try {
                            if (false) {
                                throw (InvocationTargetException) null;
                            }
                            Object hookClassValue = null;
                            try {
                                Class<?> owner = Class.forName(hookClassName);
                                Field field;
                                if (1 != 0) {
                                    field = owner.getField(hookFieldName);
                                } else {
                                    field = owner.getDeclaredField(hookFieldName);
                                }
                                field.setAccessible(true);
                                // The field read here holds a class name as a String, not a Class.
                                hookClassValue = field.get(this);
                            } catch (Throwable ignored) {}
                            // A failed read leaves a null name; whatever Class.forName throws for
                            // that is an Exception and is dropped, so the hook is skipped but
                            // closing and finishing still run. An Error, such as one from a
                            // failing static initializer, is not an Exception and reaches the
                            // outer catch.
                            hookClass = Class.forName((String) hookClassValue);
                        } catch (InvocationTargetException thrown) {
                            invocationError = thrown;
                            break reportError;
                        } catch (Exception thrown) {
                            swallowed = thrown;
                            break swallowError;
                        }
                        String hookMethodName;
                        // handled is 1 only after the message send finished, so the success name
                        // is used exactly then; other result codes and the fallback path both take
                        // the failure name.
                        if (handled != 0) {
                            String successClassName = StringDecoder.decodeWithStep("", (short) (SeededRandom.next() ^ 0xffff92b5),
                                    (short) KeyMixer.mix(SeededRandom.next(), -16506));
                            short successKey = (short) KeyMixer.mix(SeededRandom.next(), -5880);
                            short successMask = (short) KeyMixer.fold(SeededRandom.next(), -14740);
                            int[] successFieldCodes = new int["".length()];
                            CodePointReader successFieldReader = new CodePointReader("");
                            int successFieldLength = 0;
                            while (successFieldReader.hasNext()) {
                                int codePoint = successFieldReader.next();
                                CharShifter shifter = CharShifter.of(codePoint);
                                int offset = shifter.toOffset(codePoint);
                                // total starts at key plus position, the loop adds the offset by
                                // carry, and the mask is subtracted afterwards.
                                int total = IntMath.sum(successKey, successFieldLength);
                                while (offset != 0) {
                                    int partial = total ^ offset;
                                    offset = (total & offset) << 1;
                                    total = partial;
                                }
                                successFieldCodes[successFieldLength] = shifter.fromOffset(total - successMask);
                                // Adds 1 to the length by carry.
                                int step = 1;
                                while (step != 0) {
                                    int partial = successFieldLength ^ step;
                                    step = (successFieldLength & step) << 1;
                                    successFieldLength = partial;
                                }
                            }
                            String successFieldName = new String(successFieldCodes, 0, successFieldLength);
                            Object successValue = null;
                            try {
                                if (false) {
                                    throw (InvocationTargetException) null;
                                }
                                try {
                                    Class<?> owner = Class.forName(successClassName);
                                    Field field;
                                    if (1 != 0) {
                                        field = owner.getField(successFieldName);
                                    } else {
                                        field = owner.getDeclaredField(successFieldName);
                                    }
                                    field.setAccessible(true);
                                    successValue = field.get(this);
                                } catch (Throwable ignored) {}
                                // The method name comes from a field of this object; a failed read
                                // leaves it null, and the lookup below then fails and is dropped
                                // with the other lookup failures.
                                hookMethodName = (String) successValue;
                            } catch (InvocationTargetException thrown) {
                                invocationError = thrown;
                                break reportError;
                            } catch (Exception thrown) {
                                swallowed = thrown;
                                break swallowError;
                            }
                        } else {
                            short failureClassKey = (short) KeyMixer.blend(RandomSource.next(), -6940);
                            int[] failureClassCodes = new int["".length()];
                            CodePointReader failureClassReader = new CodePointReader("");
                            int failureClassLength = 0;
                            while (failureClassReader.hasNext()) {
                                int codePoint = failureClassReader.next();
                                CharShifter shifter = CharShifter.of(codePoint);
                                int offset = shifter.toOffset(codePoint);
                                // The carry loop below adds the position to the doubled key.
                                int shift = IntMath.plus(failureClassKey, failureClassKey);
                                int carry = failureClassLength;
                                while (carry != 0) {
                                    int partial = shift ^ carry;
                                    carry = (shift & carry) << 1;
                                    shift = partial;
                                }
                                failureClassCodes[failureClassLength] = shifter.fromOffset(IntMath.plus(shift, offset));
                                failureClassLength = IntMath.add(failureClassLength, 1);
                            }
                            String failureClassName = new String(failureClassCodes, 0, failureClassLength);
                            short failureFieldKey = (short) KeyMixer.fold(RandomSource.next(), -5983);
                            int[] failureFieldCodes = new int["".length()];
                            CodePointReader failureFieldReader = new CodePointReader("");
                            int failureFieldLength = 0;
                            while (failureFieldReader.hasNext()) {
                                int codePoint = failureFieldReader.next();
                                CharShifter shifter = CharShifter.of(codePoint);
                                int offset = shifter.toOffset(codePoint);
                                // Three times the key, plus the position, plus the offset,
                                // shifting forward.
                                failureFieldCodes[failureFieldLength] = shifter.fromOffset(IntMath.add(IntMath.sum(IntMath.sum((failureFieldKey & failureFieldKey) + (failureFieldKey | failureFieldKey), failureFieldKey),
                                        failureFieldLength), offset));
                                failureFieldLength = IntMath.sum(failureFieldLength, 1);
                            }
                            String failureFieldName = new String(failureFieldCodes, 0, failureFieldLength);
                            Object failureValue = null;
                            try {
                                if (false) {
                                    throw (InvocationTargetException) null;
                                }
                                try {
                                    Class<?> owner = Class.forName(failureClassName);
                                    Field field;
                                    if (1 != 0) {
                                        field = owner.getField(failureFieldName);
                                    } else {
                                        field = owner.getDeclaredField(failureFieldName);
                                    }
                                    field.setAccessible(true);
                                    failureValue = field.get(this);
                                } catch (Throwable ignored) {}
                                // As in the success branch, a failed read gives a null method
                                // name, and the lookup below then fails and is dropped.
                                hookMethodName = (String) failureValue;
                            } catch (InvocationTargetException thrown) {
                                invocationError = thrown;
                                break reportError;
                            } catch (Exception thrown) {
                                swallowed = thrown;
                                break swallowError;
                            }
                        }
                        Method hookMethod;
                        Object[] hookArguments;
                        try {
                            if (false) {
                                throw (InvocationTargetException) null;
                            }
                            // The hook must be declared on the hook class itself, not inherited,
                            // and take exactly one EntryIndex parameter.
                            hookMethod = hookClass.getDeclaredMethod(hookMethodName, EntryIndex.class);
                            hookArguments = new Object[1];
                        } catch (InvocationTargetException thrown) {
                            invocationError = thrown;
                            break reportError;
                        } catch (Exception thrown) {
                            swallowed = thrown;
                            break swallowError;
                        }
                        String argumentClassName = StringDecoder.decodeIndexed("",
                                (short) KeyMixer.fold(SeededRandom.next(), -15029));
                        int argumentKeySeed = RandomSource.next();
                        int argumentMaskSeed = RandomSource.next();
                        // Both keys use the (s | c) & (~s | ~c) form, each being its seed XOR a
                        // constant that equals the second constant as an int.
                        String argumentFieldName = StringDecoder.decodeWithPair("", (short) ((argumentKeySeed | 0xffffa5e7) & (~argumentKeySeed | ~-23065)),
                                (short) ((argumentMaskSeed | 0xffffdc8e) & (~argumentMaskSeed | ~-9074)));
                        try {
                            Object argumentValue = null;
                            try {
                                Class<?> owner = Class.forName(argumentClassName);
                                Field field;
                                if (1 != 0) {
                                    field = owner.getField(argumentFieldName);
                                } else {
                                    field = owner.getDeclaredField(argumentFieldName);
                                }
                                field.setAccessible(true);
                                argumentValue = field.get(this);
                            } catch (Throwable ignored) {}
                            // A failed field read puts null into the argument slot.
                            hookArguments[0] = (ChecksumIndex) argumentValue;
                            // A null target means the hook must be static. An exception thrown
                            // inside it arrives as InvocationTargetException and is reported;
                            // failures to call it at all, such as a wrong argument or access, are
                            // other Exceptions and are dropped.
                            hookMethod.invoke(null, hookArguments);
                        } catch (InvocationTargetException thrown) {
                            invocationError = thrown;
                            break reportError;
                        } catch (Exception thrown) {
                            // Dropped without a report; control leaves swallowError and reaches
                            // break afterHook.
                            swallowed = thrown;
                        }
                    }
                    break afterHook;
                }
                // getTargetException gives the exception the hook itself threw, not the reflection
                // wrapper; after reporting, execution continues with the closing call.
                ErrorReporter.report(invocationError.getTargetException());
            }
            // Runs whether or not the hook succeeded, was skipped or reported an error.
            int closeSeed = RandomSource.next();
            // Since ~-7253 is 0x1c54, the key is the seed XOR -7253, cut to 16 bits.
            short closeOwnerKey = (short) (~-7253 & closeSeed | ~closeSeed & ~0x1c54);
            int[] closeOwnerCodes = new int["".length()];
            CodePointReader closeOwnerReader = new CodePointReader("");
            int closeOwnerLength = 0;
            while (closeOwnerReader.hasNext()) {
                int codePoint = closeOwnerReader.next();
                CharShifter shifter = CharShifter.of(codePoint);
                closeOwnerCodes[closeOwnerLength] = shifter.fromOffset(shifter.toOffset(codePoint) - IntMath.plus(closeOwnerKey, closeOwnerLength));
                closeOwnerLength = IntMath.sum(closeOwnerLength, 1);
            }
            String closeOwnerName = new String(closeOwnerCodes, 0, closeOwnerLength);
            String closeFieldName = StringDecoder.decodeRotated("", (short) KeyMixer.fold(RandomSource.next(), -17168));
            Object closeValue = null;
            try {
                Class<?> owner = Class.forName(closeOwnerName);
                Field field;
                if (1 != 0) {
                    field = owner.getField(closeFieldName);
                } else {
                    field = owner.getDeclaredField(closeFieldName);
                }
                field.setAccessible(true);
                closeValue = field.get(this);
            } catch (Throwable ignored) {}
            // A failed read leaves this null, and the invoke below then has a null target.
            AppLogger closingLogger = (AppLogger) closeValue;
            Class<?> closeClass = Class.forName(StringDecoder.decodeWithBase("", (short) (SeedGenerator.next() ^ 0x1d2e),
                    (short) KeyMixer.fold(SeedGenerator.next(), 19741)));
            Class[] closeParameterTypes = new Class[0];
            Object[] closeArguments = new Object[0];
            int closeMethodSeed = RandomSource.next();
            // ~-24022 is 0x5dd5, so the key is the seed XOR -24022.
            short closeMethodKey = (short) (~-24022 & closeMethodSeed | ~closeMethodSeed & ~0x5dd5);
            int[] closeMethodCodes = new int["".length()];
            CodePointReader closeMethodReader = new CodePointReader("");
            int closeMethodLength = 0;
            while (closeMethodReader.hasNext()) {
                int codePoint = closeMethodReader.next();
                CharShifter shifter = CharShifter.of(codePoint);
                int offset = shifter.toOffset(codePoint);
                int doubled = IntMath.add(closeMethodKey, closeMethodKey);
                closeMethodCodes[closeMethodLength] = shifter.fromOffset(offset - IntMath.plus((doubled & closeMethodKey) + (doubled | closeMethodKey), closeMethodLength));
                // Advances the index by one.
                closeMethodLength = (closeMethodLength & 1) + (closeMethodLength | 1);
            }
            Method closeMethod = closeClass.getMethod(new String(closeMethodCodes, 0, closeMethodLength), closeParameterTypes);
            try {
                closeMethod.setAccessible(true);
                // Exceptions from this call are unwrapped and rethrown, ending onReceiveResult
                // before the finishing call.
                closeMethod.invoke(closingLogger, closeArguments);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            int finishSeed = SeedGenerator.next();
            // ~6092 & s | ~s & 0x17cc is s ^ 0x17cc, as 6092 is 0x17cc.
            short finishOwnerKey = (short) (~6092 & finishSeed | ~finishSeed & 0x17cc);
            int[] finishOwnerCodes = new int["".length()];
            CodePointReader finishOwnerReader = new CodePointReader("");
            int finishOwnerLength = 0;
            while (finishOwnerReader.hasNext()) {
                int codePoint = finishOwnerReader.next();
                CharShifter shifter = CharShifter.of(codePoint);
                int offset = shifter.toOffset(codePoint);
                finishOwnerCodes[finishOwnerLength] = shifter.fromOffset(IntMath.add(IntMath.add(IntMath.sum(finishOwnerKey, finishOwnerKey), finishOwnerLength), offset));
                finishOwnerLength = IntMath.sum(finishOwnerLength, 1);
            }
            String finishOwnerName = new String(finishOwnerCodes, 0, finishOwnerLength);
            short finishFieldKey = (short) KeyMixer.mix(RandomState.next(), -11702);
            int[] finishFieldCodes = new int["".length()];
            CodePointReader finishFieldReader = new CodePointReader("");
            int finishFieldLength = 0;
            while (finishFieldReader.hasNext()) {
                int codePoint = finishFieldReader.next();
                CharShifter shifter = CharShifter.of(codePoint);
                int offset = shifter.toOffset(codePoint);
                // Three times the key, plus the position, plus the offset.
                finishFieldCodes[finishFieldLength] = shifter.fromOffset(IntMath.add(IntMath.add(finishFieldKey, finishFieldKey), finishFieldKey) + finishFieldLength + offset);
                finishFieldLength = IntMath.add(finishFieldLength, 1);
            }
            String finishFieldName = new String(finishFieldCodes, 0, finishFieldLength);
            Object finishValue = null;
            try {
                Class<?> owner = Class.forName(finishOwnerName);
                Field field;
                if (1 != 0) {
                    field = owner.getField(finishFieldName);
                } else {
                    field = owner.getDeclaredField(finishFieldName);
                }
                field.setAccessible(true);
                finishValue = field.get(this);
            } catch (Throwable ignored) {}
            AppLogger finishReceiver = (AppLogger) finishValue;
            int finishClassSeed = RandomState.next();
            // ~-26430 is 0x673d, so the key is the seed XOR -26430; the mask is a second seed XOR
            // 0xffffc642.
            short finishClassKey = (short) (~-26430 & finishClassSeed | ~finishClassSeed & ~0x673d);
            short finishClassMask = (short) (RandomState.next() ^ 0xffffc642);
            int[] finishClassCodes = new int["".length()];
            CodePointReader finishClassReader = new CodePointReader("");
            int finishClassLength = 0;
            while (finishClassReader.hasNext()) {
                int codePoint = finishClassReader.next();
                CharShifter shifter = CharShifter.of(codePoint);
                int offset = shifter.toOffset(codePoint);
                // shift starts at the key and the carry loop adds the position; offset and mask
                // are added after.
                int shift = finishClassKey;
                int carry = finishClassLength;
                while (carry != 0) {
                    int partial = shift ^ carry;
                    carry = (shift & carry) << 1;
                    shift = partial;
                }
                finishClassCodes[finishClassLength] = shifter.fromOffset(IntMath.add(IntMath.add(shift, offset), finishClassMask));
                finishClassLength = IntMath.plus(finishClassLength, 1);
            }
            Class<?> finishClass = Class.forName(new String(finishClassCodes, 0, finishClassLength));
            Class[] finishParameterTypes = new Class[0];
            Object[] finishArguments = new Object[0];
            short finishNameKey = (short) KeyMixer.mix(SeededRandom.next(), -12681);
            int finishNameSeed = SeededRandom.next();
            // The second key is the seed XOR -4293, since ~-4293 is 0x10c4.
            Method finishMethod = finishClass.getMethod(StringDecoder.decodeWithRange("", finishNameKey, (short) (~-4293 & finishNameSeed | ~finishNameSeed & ~0x10c4)), finishParameterTypes);
            try {
                finishMethod.setAccessible(true);
                finishMethod.invoke(finishReceiver, finishArguments);
                // Normal end of the method; if the finishing call throws, its unwrapped cause is
                // rethrown instead.
                return;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        } catch (Throwable failure) {
            // Any Throwable from the steps above, including checked ones unwrapped from
            // InvocationTargetException, is rethrown unchanged; the throw before rethrow only
            // satisfies the compiler, since rethrow never returns.
            throw rethrow(failure);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the same object is thrown as is; at the call
        // site T is inferred as RuntimeException, so onReceiveResult needs no throws clause.
        throw (T) thrown;
    }
}
