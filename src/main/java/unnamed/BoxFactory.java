package unnamed;

import org.mp4parser.AbstractBoxParser;
import org.mp4parser.ParsableBox;
import org.mp4parser.boxes.UnknownBox;
import org.mp4parser.boxes.iso14496.part12.MovieBox;

public final class BoxFactory extends AbstractBoxParser {
    public static final BoxFactory INSTANCE = new BoxFactory();

    @Override
    public final ParsableBox createBox(String type, byte[] payload, String parent) {
        if ("moov".equals(type)) {
            return new MovieBox();
        }
        if ("".equals(type)) {
            return new EmptyTypeBox();
        }
        return new UnknownBox(type);
    }

    /**
     * The box made for the second type matched, whose name the source left empty (in no file):
     * no source tells its fields, so it keeps its content unparsed, as an unknown box does.
     */
    public static final class EmptyTypeBox extends UnknownBox {
        public EmptyTypeBox() {
            super("");
        }
    }
}
