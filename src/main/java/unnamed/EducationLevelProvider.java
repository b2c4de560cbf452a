package unnamed;

import kotlin.collections.CollectionsKt;

import java.util.List;

import pdb.app.common.UserContext;
import pdb.app.network.EducationLevel;
import pdb.app.network.UserConfigs;
import pdb.app.network.UserInstitutionConfig;

/**
 * Utility class that provides education level information
 */
public abstract class EducationLevelProvider {

    /**
     * Gets the list of education levels available for the current user
     * Uses institution-specific education levels if available, otherwise uses defaults
     *
     * @return List of education levels, never empty (always includes at least "Not Displayed" option)
     */
    public static final List<EducationLevel> getEducationLevels() {
        // Get current user's institution configuration
        UserConfigs userConfigs = UserContext.Companion.getInstance().getUserConfigs().getValue();
        
        // Try to use institution-specific education levels
        UserInstitutionConfig institutionConfig = userConfigs.getUserInstitutionConfig();
        // A missing institution config, or one without a level list, both fall back to the fixed
        // default list below.
        if (institutionConfig != null) {
            List<EducationLevel> educationLevels = institutionConfig.getEducationLevels();
            // An empty institution list still counts as present, so the result is just the "Not
            // Displayed" entry.
            if (educationLevels != null) {
                // Create mutable copy of institution-specific education levels
                List<EducationLevel> institutionLevels = CollectionsKt.toMutableList(
                    educationLevels
                );
                
                // Add "Not Displayed" option at the beginning
                institutionLevels.add(0, new EducationLevel(
                    "0", 
                    AppScope.getContext().getString(pdb.app.wording.R.string.common_Not_Displayed)
                ));
                
                // The copy is prepended with id "0", so the institution list's own entries shift
                // by one index; the institution config's list itself is not modified.
                return institutionLevels;
            }
        }
        
        // Default education levels if no institution config available
        return CollectionsKt.listOf(
            new EducationLevel("0", AppScope.getContext().getString(pdb.app.wording.R.string.common_Not_Displayed)),
            new EducationLevel("1", "High school"),
            new EducationLevel("2", "Trade / tech school"),
            new EducationLevel("3", "In college"),
            new EducationLevel("4", "Undergraduate degree"),
            new EducationLevel("5", "In grade school"),
            new EducationLevel("6", "Graduate degree")
        );
    }
}
