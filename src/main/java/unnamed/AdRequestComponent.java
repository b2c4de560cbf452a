package unnamed;

/** The ads SDK's component for one ad request, which an AdServiceBuilder builds. */
public interface AdRequestComponent {
}
