/*
 * Publishes closed-caption tracks described by a list of Formats and feeds caption bytes into
 * them. init must run first: it creates one track output per format, requires a CEA-608 or CEA-708
 * MIME type, and declares a rebuilt format on that output. consume then reads a 9-byte header from
 * each payload. Only when that header matches fixed values does it hand the rest to CeaUtil for
 * all outputs.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.CeaUtil;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.TrackOutput;
import androidx.media3.extractor.ts.TsPayloadReader.TrackIdGenerator;

import java.util.List;

public final class ClosedCaptionExtractor {
   public final List<Format> formats;
   public final TrackOutput[] outputs;

   public ClosedCaptionExtractor(List<Format> formats) {
      this.formats = formats;
      this.outputs = new TrackOutput[formats.size()];
   }

   public final void consume(long time, ParsableByteArray data) {
      // Payloads shorter than the 4+4+1 header bytes are ignored. Longer ones always lose those 9
      // bytes, even when the header does not match.
      if (data.bytesLeft() >= 9) {
         int startCode = data.readInt();
         int identifier = data.readInt();
         int typeCode = data.readUnsignedByte();
         if (startCode == 434 && identifier == 1195456820 && typeCode == 3) {
            CeaUtil.consumeCcData(time, data, this.outputs);
         }

      }
   }

   public final void init(ExtractorOutput extractorOutput, TrackIdGenerator idGenerator) {
      for(int i = 0; i < this.outputs.length; ++i) {
         // generateNewId must come before getTrackId and getFormatId, so each format gets its own
         // track and format ids.
         idGenerator.generateNewId();
         TrackOutput output = extractorOutput.track(idGenerator.getTrackId(), 3);
         Format format = (Format)this.formats.get(i);
         String mimeType = format.sampleMimeType;
         boolean validMimeType;
         if (!"application/cea-608".equals(mimeType) && !"application/cea-708".equals(mimeType)) {
            validMimeType = false;
         } else {
            validMimeType = true;
         }

         // A format with any other MIME type throws IllegalArgumentException, after its track has
         // already been requested.
         Assertions.checkArgument(validMimeType, "Invalid closed caption MIME type provided: " + mimeType);
         Format.Builder builder = new Format.Builder();
         builder.setId(idGenerator.getFormatId());
         builder.setSampleMimeType(mimeType);
         builder.setChannelCount(format.channelCount);
         builder.setAccessibilityChannel(format.accessibilityChannel);
         builder.setLanguage(format.language);
         builder.setRotationDegrees(format.rotationDegrees);
         builder.setInitializationData(format.initializationData);
         output.format(builder.build());
         this.outputs[i] = output;
      }

   }
}
