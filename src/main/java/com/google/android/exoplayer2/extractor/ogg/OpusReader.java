package com.google.android.exoplayer2.extractor.ogg;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.audio.OpusUtil;
import com.google.android.exoplayer2.extractor.VorbisUtil;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The OpusHead packet builds the Format, the first OpusTags packet adds metadata, and other
 * packets return false.
 */
final class OpusReader extends StreamReader {
    // "OpusHead"
    public static final byte[] o = {79, 112, 117, 115, 72, 101, 97, 100};
    // "OpusTags"
    public static final byte[] p = {79, 112, 117, 115, 84, 97, 103, 115};
    public boolean n;

    /**
     * Compares the leading header.length bytes with header and then restores position b, so the
     * caller's read position is unchanged. Returns false when too few bytes remain.
     */
    public static boolean e(ParsableByteArray data, byte[] header) {
        if (data.a() < header.length) {
            return false;
        }
        int originalPosition = data.b;
        byte[] headerBytes = new byte[header.length];
        data.f(0, headerBytes, header.length);
        data.G(originalPosition);
        return Arrays.equals(headerBytes, header);
    }

    @Override // com.google.android.exoplayer2.extractor.ogg.StreamReader
    public final long b(ParsableByteArray packet) {
        byte[] packetData = packet.a;
        // A one-byte packet passes 0 as the second byte. Multiplying before dividing keeps
        // precision: 20000 × 48000 / 1000000 = 960.
        return (OpusUtil.b(packetData[0], packetData.length > 1 ? packetData[1] : (byte) 0) * this.i) / 1000000;
    }

    @Override // com.google.android.exoplayer2.extractor.ogg.StreamReader
    public final boolean c(ParsableByteArray data, long position, StreamReader.SetupData setupData) throws ParserException {
        if (e(data, o)) {
            byte[] headerData = Arrays.copyOf(data.a, data.c);
            // In OpusHead, byte 9 is the channel count, masked to read it unsigned.
            int channelCount = headerData[9] & 255;
            ArrayList<byte[]> initialisationData = OpusUtil.a(headerData);
            // A Format that is already set is kept, so a repeated OpusHead does not replace it.
            if (setupData.a != null) {
                return true;
            }
            Format.Builder builder = new Format.Builder();
            builder.k = "audio/opus";
            builder.x = channelCount;
            // The Format always declares 48000 Hz, whatever the header holds.
            builder.y = 48000;
            builder.m = initialisationData;
            setupData.a = new Format(builder);
            return true;
        } else if (!e(data, p)) {
            Assertions.g(setupData.a);
            return false;
        } else {
            Assertions.g(setupData.a);
            // Only the first OpusTags packet is applied until d(true) clears n.
            if (this.n) {
                return true;
            }
            this.n = true;
            // Skips the 8-byte OpusTags magic before the comment fields.
            data.H(8);
            Metadata metadata = VorbisUtil.b(ImmutableList.n(VorbisUtil.c(data, false, false).a));
            // Without parsed metadata, the Format stays as it is.
            if (metadata == null) {
                return true;
            }
            Format.Builder builder2 = setupData.a.a();
            Metadata existingMetadata = setupData.a.F;
            if (existingMetadata != null) {
                Metadata.Entry[] existingEntries = existingMetadata.a;
                if (existingEntries.length != 0) {
                    // Append the existing entries after the newly read ones
                    Metadata.Entry[] newEntries = metadata.a;
                    // For example, 2 new and 3 existing entries give an array of 5, with the new
                    // entries first.
                    Metadata.Entry[] mergedEntries = Arrays.copyOf(newEntries, newEntries.length + existingEntries.length);
                    System.arraycopy(existingEntries, 0, mergedEntries, newEntries.length, existingEntries.length);
                    metadata = new Metadata(metadata.b, mergedEntries);
                }
            }
            builder2.i = metadata;
            setupData.a = new Format(builder2);
            return true;
        }
    }

    @Override // com.google.android.exoplayer2.extractor.ogg.StreamReader
    public final void d(boolean headerData) {
        super.d(headerData);
        // Clearing n when headers are read again lets the next OpusTags packet be applied.
        if (headerData) {
            this.n = false;
        }
    }

    public OpusReader() {}
}
