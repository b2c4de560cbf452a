/*
 * Rebuilds an AuthenticatorSelectionCriteria from a safe-parcel: it reads the object header to
 * find where the payload ends, walks the tagged fields by id, then feeds the collected values into
 * the criteria builder. String fields 2 and 5 are turned into enum values with fromString, so a
 * string that matches no value fails the whole read with IllegalArgumentException.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.Attachment;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorSelectionCriteria;
import com.google.android.gms.fido.fido2.api.common.ResidentKeyRequirement;

public final class AuthenticatorSelectionCriteriaCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the absolute parcel position where this object's payload stops, and the loop
        // reads fields until dataPosition reaches it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String attachment = null;
        Boolean requireResidentKey = null;
        String str2 = null;
        String residentKeyRequirement = null;
        while (parcel.dataPosition() < end) {
            // Each header packs a field id and a length, and the reader calls use it to know how
            // many bytes to consume.
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    attachment = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    requireResidentKey = SafeParcelReader.readBooleanObject(parcel, header);
                    break;
                case 4:
                    str2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    residentKeyRequirement = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped by their encoded length, so extra fields from a
                    // writer do not break parsing.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if the loop ran past end, which means the field lengths were malformed.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The served class makes the criteria through its builder (field 4 it leaves unset).
        AuthenticatorSelectionCriteria.Builder builder = new AuthenticatorSelectionCriteria.Builder().setRequireResidentKey(requireResidentKey);
        try {
            // An absent field stays null rather than being parsed.
            builder.setAttachment(attachment == null ? null : Attachment.fromString(attachment));
            builder.setResidentKeyRequirement(residentKeyRequirement == null ? null : ResidentKeyRequirement.fromString(residentKeyRequirement));
        } catch (Attachment.UnsupportedAttachmentException | ResidentKeyRequirement.UnsupportedResidentKeyRequirementException e) {
            // createFromParcel cannot declare checked exceptions, so the unsupported-value
            // exceptions are rethrown unchecked.
            throw new IllegalArgumentException(e);
        }
        return builder.build();
    }

    @Override
    public final Object[] newArray(int i) {
        return new AuthenticatorSelectionCriteria[i];
    }
}
