package unnamed;

import java.util.List;

/**
 * The preferences a TrackCandidate is scored by, under the field names it reads: the preferred
 * languages (n) and track ids (r); whether a track may exceed the renderer's capabilities (N), may
 * be picked when its format is unsupported (G), may be picked beyond the fallback (P), whether
 * the wider support mask counts (L), and whether tracks of mixed width and id (J) or of mixed height
 * (I) may be selected together; y is read and not used.
 */
public final class TrackSelectionParameters {
    public final List n;
    public final List r;
    public final boolean L;
    public final boolean N;
    public final boolean G;
    public final boolean P;
    public final boolean J;
    public final boolean I;
    public final boolean y;

    public TrackSelectionParameters(List n, List r, boolean L, boolean N, boolean G, boolean P, boolean J, boolean I, boolean y) {
        this.n = n;
        this.r = r;
        this.L = L;
        this.N = N;
        this.G = G;
        this.P = P;
        this.J = J;
        this.I = I;
        this.y = y;
    }
}
