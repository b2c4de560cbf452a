/*
 * Sniffs whether input looks like an MP4 container by walking its top-level boxes, descending into
 * moov, within a bounded byte window. probeBoxes returns null on success, or a SniffFailure for a
 * box smaller than its header, no accepted brand, unsupported ftyp brands, or fragmentation that
 * differs from what the caller expects. probe expects fragmented input; probeWithFlag expects
 * unfragmented input and may accept heic.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.SniffFailure;
import androidx.media3.extractor.mp4.AtomSizeTooSmallSniffFailure;
import androidx.media3.extractor.mp4.IncorrectFragmentationSniffFailure;
import androidx.media3.extractor.mp4.NoDeclaredBrandSniffFailure;
import androidx.media3.extractor.mp4.UnsupportedBrandsSniffFailure;
import java.io.IOException;

public abstract class Mp4Probe {
    /**
     * Brand codes that isSupportedBrand accepts by exact match, in addition to its prefix check.
     */
    public static final int[] SUPPORTED_BRANDS = {1769172845, 1769172786, 1769172787, 1769172788, 1769172789, 1769172790, 1769172793, 1635148593, 1752589105, 1751479857, 1635135537, 1836069937, 1836069938, 862401121, 862401122, 862417462, 862417718, 862414134, 862414646, 1295275552, 1295270176, 1714714144, 1801741417, 1295275600, 1903435808, 1297305174, 1684175153, 1769172332, 1885955686};

    public static SniffFailure probe(ExtractorInput input) throws IOException {
        return probeBoxes(input, true, false);
    }

    public static SniffFailure probeWithFlag(ExtractorInput input, boolean acceptHeic) throws IOException {
        return probeBoxes(input, false, acceptHeic);
    }

    public static SniffFailure probeBoxes(ExtractorInput input, boolean expectFragmented, boolean acceptHeic) throws IOException {
        long fileLength = input.getLength();
        long inputLength = fileLength;
        // The window is the file length when it is known and at most 4096, and 4096 otherwise: a
        // 1000-byte file searches 1000 bytes, while an unknown length (-1) or a 10000-byte file
        // searches 4096.
        int bytesToSearch = (int) (inputLength != -1L && fileLength <= 4096L ? fileLength : 4096L);
        ParsableByteArray atomHeader = new ParsableByteArray(64);
        boolean isFragmented = false;
        int bytesSearched = 0;
        boolean foundGoodFileType = false;
        while (bytesSearched < bytesToSearch) {
            atomHeader.reset(8);
            if (!input.peekFully(atomHeader.getData(), 0, 8, true)) {
                break;
            }
            long netAtomSize = atomHeader.readUnsignedInt();
            int netAtomType = atomHeader.readInt();
            int headerSize;
            if (netAtomSize == 1L) {
                // a 64-bit size follows the box type
                input.peekFully(atomHeader.getData(), 8, 8);
                headerSize = 8 + 8;
                atomHeader.setLimit(8 + 8);
                netAtomSize = atomHeader.readLong();
            } else {
                if (netAtomSize == 0L) {
                    // the box extends to the end of the input
                    long endPosition = input.getLength();
                    if (endPosition != -1L) {
                        // The peek position is already past the 8-byte header, so adding 8 gives
                        // the whole box size: a box at byte 100 of a 1000-byte file gets 1000 -
                        // 108 + 8 = 900. With an unknown length the size stays 0 and fails the
                        // check below.
                        netAtomSize = (endPosition - input.getPeekPosition()) + 8L;
                    }
                }
                headerSize = 8;
            }
            if (netAtomSize < headerSize) {
                return new AtomSizeTooSmallSniffFailure(netAtomType, netAtomSize, headerSize);
            }
            bytesSearched += headerSize;
            if (netAtomType == 1836019574) { // 'moov'
                // The moov payload is not skipped, so the next pass reads its first child box; the
                // window grows by the moov size, clamped to the file length when that is known.
                bytesToSearch += (int) netAtomSize;
                if (inputLength != -1L && bytesToSearch > fileLength) {
                    bytesToSearch = (int) fileLength;
                }
            } else if (netAtomType != 1836019558 && netAtomType != 1836475768) { // not 'moof' or 'mvex'
                foundGoodFileType |= netAtomType == 1835295092; // 'mdat'
                // A box whose payload would reach the window end stops the walk without being
                // read.
                if (bytesSearched + netAtomSize - headerSize >= bytesToSearch) {
                    break;
                }
                int atomDataSize = (int) (netAtomSize - headerSize);
                bytesSearched += atomDataSize;
                if (netAtomType == 1718909296) { // 'ftyp'
                    // ftyp must hold at least the major brand and the 4-byte minor version skipped
                    // below.
                    if (atomDataSize < 8) {
                        return new AtomSizeTooSmallSniffFailure(1718909296, atomDataSize, 8);
                    }
                    atomHeader.reset(atomDataSize);
                    input.peekFully(atomHeader.getData(), 0, atomDataSize);
                    int majorBrand = atomHeader.readInt();
                    // An mdat seen earlier counts as an accepted major brand.
                    boolean majorSupported = isSupportedBrand(majorBrand, acceptHeic) | foundGoodFileType;
                    atomHeader.skipBytes(4);
                    // The remaining bytes are compatible brands: a 20-byte payload leaves 12
                    // bytes, which is 3 brands.
                    int numMinorBrands = atomHeader.bytesLeft() / 4;
                    boolean brandFound = true;
                    int[] minorBrands;
                    // Minor brands are scanned only while the major brand is rejected; the first
                    // supported one ends the scan with brandFound still true, and if none match,
                    // the full list goes into the failure.
                    if (!majorSupported && numMinorBrands > 0) {
                        minorBrands = new int[numMinorBrands];
                        int i = 0;
                        while (true) {
                            if (i >= numMinorBrands) {
                                brandFound = majorSupported;
                                break;
                            }
                            minorBrands[i] = atomHeader.readInt();
                            if (isSupportedBrand(minorBrands[i], acceptHeic)) {
                                break;
                            }
                            i++;
                        }
                    } else {
                        brandFound = majorSupported;
                        minorBrands = null;
                    }
                    if (!brandFound) {
                        return new UnsupportedBrandsSniffFailure(majorBrand, minorBrands);
                    }
                    foundGoodFileType = brandFound;
                } else if (atomDataSize != 0) {
                    // ftyp needs no skip here because peekFully already moved past its payload.
                    input.advancePeekPosition(atomDataSize);
                }
            } else {
                // A moof or mvex box marks the input as fragmented and ends the walk at once.
                isFragmented = true;
                break;
            }
        }
        if (!foundGoodFileType) {
            return NoDeclaredBrandSniffFailure.INSTANCE;
        }
        // A fragmented file passed to probeWithFlag yields FILE_FRAGMENTED, and an unfragmented
        // one passed to probe yields FILE_NOT_FRAGMENTED.
        if (expectFragmented != isFragmented) {
            return isFragmented ? IncorrectFragmentationSniffFailure.FILE_FRAGMENTED : IncorrectFragmentationSniffFailure.FILE_NOT_FRAGMENTED;
        }
        return null;
    }

    public static boolean isSupportedBrand(int brand, boolean acceptHeic) {
        // Compares only the top three bytes, so any final byte is accepted for this family.
        if (brand >>> 8 == 3368816) { // '3gp'
            return true;
        }
        if (acceptHeic && brand == 1751476579) { // 'heic'
            return true;
        }
        for (int supportedBrand : SUPPORTED_BRANDS) {
            if (supportedBrand == brand) {
                return true;
            }
        }
        return false;
    }
}
