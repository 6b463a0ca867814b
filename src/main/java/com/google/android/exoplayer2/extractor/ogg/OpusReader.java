package com.google.android.exoplayer2.extractor.ogg;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.audio.OpusUtil;
import com.google.android.exoplayer2.extractor.VorbisUtil;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.List;

/**
 * The OpusHead packet builds the Format, the first OpusTags packet adds metadata, and other
 * packets return false.
 */
final class OpusReader extends StreamReader {
    // "OpusHead"
    public static final byte[] OPUS_ID_HEADER_SIGNATURE = {79, 112, 117, 115, 72, 101, 97, 100};
    // "OpusTags"
    public static final byte[] OPUS_COMMENT_HEADER_SIGNATURE = {79, 112, 117, 115, 84, 97, 103, 115};
    public boolean firstCommentHeaderSeen;

    /**
     * Compares the leading header.length bytes with header and then restores the position, so the
     * caller's read position is unchanged. Returns false when too few bytes remain.
     */
    public static boolean peekPacketStartsWith(ParsableByteArray data, byte[] header) {
        if (data.bytesLeft() < header.length) {
            return false;
        }
        int originalPosition = data.getPosition();
        byte[] headerBytes = new byte[header.length];
        data.readBytes(headerBytes, 0, header.length);
        data.setPosition(originalPosition);
        return Arrays.equals(headerBytes, header);
    }

    // OggExtractor asks this before it picks the Opus reader.
    public static boolean verifyBitstreamType(ParsableByteArray data) {
        return peekPacketStartsWith(data, OPUS_ID_HEADER_SIGNATURE);
    }

    @Override // com.google.android.exoplayer2.extractor.ogg.StreamReader
    public final long preparePayload(ParsableByteArray packet) {
        byte[] packetData = packet.getData();
        // A one-byte packet passes 0 as the second byte. Multiplying before dividing keeps
        // precision: 20000 × 48000 / 1000000 = 960.
        return convertTimeToGranule(OpusUtil.getPacketDurationUs(packetData));
    }

    @Override // com.google.android.exoplayer2.extractor.ogg.StreamReader
    public final boolean readHeaders(ParsableByteArray data, long position, StreamReader.SetupData setupData) throws ParserException {
        if (peekPacketStartsWith(data, OPUS_ID_HEADER_SIGNATURE)) {
            byte[] headerData = Arrays.copyOf(data.getData(), data.limit());
            // In OpusHead, byte 9 is the channel count, masked to read it unsigned.
            int channelCount = headerData[9] & 255;
            List<byte[]> initialisationData = OpusUtil.buildInitializationData(headerData);
            // A Format that is already set is kept, so a repeated OpusHead does not replace it.
            if (setupData.format != null) {
                return true;
            }
            Format.Builder builder = new Format.Builder();
            builder.setSampleMimeType("audio/opus");
            builder.setChannelCount(channelCount);
            // The Format always declares 48000 Hz, whatever the header holds.
            builder.setSampleRate(48000);
            builder.setInitializationData(initialisationData);
            setupData.format = builder.build();
            return true;
        } else if (!peekPacketStartsWith(data, OPUS_COMMENT_HEADER_SIGNATURE)) {
            Assertions.checkStateNotNull(setupData.format);
            return false;
        } else {
            Assertions.checkStateNotNull(setupData.format);
            // Only the first OpusTags packet is applied until reset(true) clears
            // firstCommentHeaderSeen.
            if (this.firstCommentHeaderSeen) {
                return true;
            }
            this.firstCommentHeaderSeen = true;
            // Skips the 8-byte OpusTags magic before the comment fields.
            data.skipBytes(8);
            Metadata metadata = VorbisUtil.parseVorbisComments(ImmutableList.copyOf(VorbisUtil.readVorbisCommentHeader(data, false, false).comments));
            // Without parsed metadata, the Format stays as it is.
            if (metadata == null) {
                return true;
            }
            Format.Builder builder2 = setupData.format.buildUpon();
            Metadata existingMetadata = setupData.format.metadata;
            if (existingMetadata != null) {
                // Append the existing entries after the newly read ones
                // For example, 2 new and 3 existing entries give 5, with the new entries first.
                metadata = metadata.copyWithAppendedEntriesFrom(existingMetadata);
            }
            builder2.setMetadata(metadata);
            setupData.format = builder2.build();
            return true;
        }
    }

    @Override // com.google.android.exoplayer2.extractor.ogg.StreamReader
    public final void reset(boolean headerData) {
        super.reset(headerData);
        // Clearing firstCommentHeaderSeen when headers are read again lets the next OpusTags packet
        // be applied.
        if (headerData) {
            this.firstCommentHeaderSeen = false;
        }
    }

    public OpusReader() {}
}
