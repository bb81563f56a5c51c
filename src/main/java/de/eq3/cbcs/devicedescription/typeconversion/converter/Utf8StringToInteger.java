/*
 * Turns a text into one non-negative number. It encodes the text as UTF-8, pads it with zero bytes
 * on the right to byteLength bytes, and reads the bytes as an unsigned big-endian number.
 * toLogical reverses these steps and drops the trailing zero bytes.
 */
package de.eq3.cbcs.devicedescription.typeconversion.converter;

import de.eq3.cbcs.devicedescription.typeconversion.ITypeConverter;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Converter for texts stored as UTF-8 bytes, filled with zero bytes to a fixed length and read
 * as one unsigned number, first byte highest.
 */
public class Utf8StringToInteger implements ITypeConverter {

    private final int byteLength;

    public Utf8StringToInteger(int byteLength) {
        this.byteLength = byteLength;
    }

    @Override
    public Object toPhysical(Object logicalValue) {
        byte[] bytes = ((String) logicalValue).getBytes(StandardCharsets.UTF_8);
        if (bytes.length > byteLength) {
            throw new IllegalArgumentException("Text longer than " + byteLength + " bytes: " + logicalValue);
        }
        // Right padding puts the text in the high bytes. "Hä" is the 3 bytes 48 C3 A4, so in 16
        // bytes it becomes 0x48C3A4 shifted left by 13 bytes.
        return new BigInteger(1, Arrays.copyOf(bytes, byteLength));
    }

    @Override
    public Object toLogical(Object physicalValue) {
        // Takes any value whose toString is a decimal integer. toByteArray can add a leading sign
        // byte or return fewer than byteLength bytes, so only the lowest byteLength bytes are
        // copied, right-aligned.
        byte[] raw = new BigInteger(physicalValue.toString()).toByteArray();
        byte[] bytes = new byte[byteLength];
        int count = Math.min(raw.length, byteLength);
        System.arraycopy(raw, raw.length - count, bytes, byteLength - count, count);
        int end = byteLength;
        // All trailing zero bytes are stripped, so a text that itself ends in a NUL character
        // comes back without it.
        while (end > 0 && bytes[end - 1] == 0) {
            end--;
        }
        return new String(bytes, 0, end, StandardCharsets.UTF_8);
    }
}
