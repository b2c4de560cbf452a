package unnamed;

public interface DualProvider extends BaseProvider {
    ClassId2 getPrimary();
    CharacterKind getSecondary();
}
