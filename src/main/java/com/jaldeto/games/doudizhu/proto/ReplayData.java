/*
 * Wraps replay data in thirteen fields, encoded as protobuf nano fields 1 to 3 and 5 to 14, with
 * no field 4. version, mode and flags are always counted and written. Every other field is emitted
 * only when it differs from its constructor default, which is -1 for ints and an empty array for
 * byte fields. getSerializedSize and writeTo apply the same tests in the same order, so the cached
 * size matches the bytes written. readFrom, called by mergeFrom, overwrites fields in place as
 * tags arrive.
 */
package com.jaldeto.games.doudizhu.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;
import java.util.Arrays;

/**
 * 回放数据包装
 */
public final class ReplayData extends MessageNano {
    public static final ReplayData[] EMPTY_ARRAY = new ReplayData[0];

    public int version;
    public int mode;
    public int flags;
    public byte[] payload;
    public int timeoutSec;
    public byte[] hint;
    public byte[] extra;
    public byte[] note;
    public byte[] signature;
    public int retries;
    public byte[] token;
    public int priority;
    public byte[] checksum;
    /**
     * Holds the last result of getSerializedSize. -1 means there is none yet, and getCachedSize
     * then computes it.
     */
    private int cachedSize;

    /**
     * Integer fields default to -1 and byte fields to WireFormatNano.EMPTY_BYTES. The size and
     * write methods compare against these same values to decide what to skip.
     */
    public ReplayData() {
        version = -1;
        mode = -1;
        flags = -1;
        payload = WireFormatNano.EMPTY_BYTES;
        timeoutSec = -1;
        hint = WireFormatNano.EMPTY_BYTES;
        extra = WireFormatNano.EMPTY_BYTES;
        note = WireFormatNano.EMPTY_BYTES;
        signature = WireFormatNano.EMPTY_BYTES;
        retries = -1;
        token = WireFormatNano.EMPTY_BYTES;
        priority = -1;
        checksum = WireFormatNano.EMPTY_BYTES;
        cachedSize = -1;
    }

    @Override
    public int getCachedSize() {
        if (cachedSize < 0) {
            getSerializedSize();
        }
        return cachedSize;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return readFrom(input);
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        // These three are counted even at -1. Each -1 costs a ten-byte varint plus a tag byte, so
        // a fresh instance, with every other field skipped, sizes to 33 bytes.
        size += CodedOutputByteBufferNano.computeInt32Size(1, version);
        size += CodedOutputByteBufferNano.computeInt32Size(2, mode);
        size += CodedOutputByteBufferNano.computeInt32Size(3, flags);

        // Arrays.equals compares contents, so a separate array holding the same bytes as
        // WireFormatNano.EMPTY_BYTES is skipped as well.
        if (!Arrays.equals(payload, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(5, payload);
        }

        // Only -1 is treated as unset, so 0 or any other negative value is still counted and
        // written.
        if (timeoutSec != -1) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, timeoutSec);
        }

        if (!Arrays.equals(hint, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(7, hint);
        }

        if (!Arrays.equals(extra, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(8, extra);
        }

        if (!Arrays.equals(note, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(9, note);
        }

        if (!Arrays.equals(signature, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(10, signature);
        }

        if (retries != -1) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, retries);
        }

        if (!Arrays.equals(token, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(12, token);
        }

        if (priority != -1) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, priority);
        }

        if (!Arrays.equals(checksum, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(14, checksum);
        }

        cachedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Reading these bytes alone into a fresh instance leaves every other field at its -1 or
        // empty default, so a fresh instance round-trips to an equal one.
        output.writeInt32(1, version);
        output.writeInt32(2, mode);
        output.writeInt32(3, flags);

        if (!Arrays.equals(payload, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(5, payload);
        }

        if (timeoutSec != -1) {
            output.writeInt32(6, timeoutSec);
        }

        if (!Arrays.equals(hint, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(7, hint);
        }

        if (!Arrays.equals(extra, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(8, extra);
        }

        if (!Arrays.equals(note, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(9, note);
        }

        if (!Arrays.equals(signature, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(10, signature);
        }

        // retries and priority follow the same -1 rule as timeoutSec, so a value of -1 set on
        // purpose is not sent through these fields.
        if (retries != -1) {
            output.writeInt32(11, retries);
        }

        if (!Arrays.equals(token, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(12, token);
        }

        if (priority != -1) {
            output.writeInt32(13, priority);
        }

        if (!Arrays.equals(checksum, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(14, checksum);
        }
    }

    public ReplayData readFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    version = input.readInt32();
                    break;
                case 16:
                    mode = input.readInt32();
                    break;
                case 24:
                    flags = input.readInt32();
                    break;
                // Tag 42 is field 5, length-delimited (5 times eight plus 2). Field 4 has no case
                // here, so if it appears it falls to the default branch.
                case 42:
                    payload = input.readBytes();
                    break;
                // Tag 48 is field 6 as a varint. Tags 88 and 104 below carry fields 11 and 13 the
                // same way.
                case 48:
                    timeoutSec = input.readInt32();
                    break;
                case 58:
                    hint = input.readBytes();
                    break;
                case 66:
                    extra = input.readBytes();
                    break;
                case 74:
                    note = input.readBytes();
                    break;
                // Byte fields 9, 10, 12 and 14 use tags 74, 82, 98 and 114, each being the field
                // number times eight plus 2.
                case 82:
                    signature = input.readBytes();
                    break;
                case 88:
                    retries = input.readInt32();
                    break;
                case 98:
                    token = input.readBytes();
                    break;
                case 104:
                    priority = input.readInt32();
                    break;
                case 114:
                    checksum = input.readBytes();
                    break;
                default:
                    // A byte field read as an empty array, or an int field read as -1, ends up
                    // equal to its default, so the next writeTo skips it.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
            }
        }
    }

}
