/*
 * Rebuilds a GMS string-to-int converter wrapper from a SafeParcelable parcel. Fields are read by
 * id up to the object's end: field 1 is an int and field 2 is a nested StringToIntConverter. The
 * public factory then builds the wrapper from the converter.
 */
package unnamed;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.converter.StringToIntConverter;

public final class StringToIntConverterCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		// Reads the object header and returns the end position, which bounds the field loop below.
		int end = SafeParcelReader.validateObjectHeader(parcel);
		StringToIntConverter converter = null;
		int i = 0;

		while(parcel.dataPosition() < end) {
			int header = SafeParcelReader.readHeader(parcel);
			// Ids other than 1 and 2 are skipped, so parcels carrying extra fields still parse. A
			// repeated id overwrites the earlier value.
			switch(SafeParcelReader.getFieldId(header)) {
			case 1:
				i = SafeParcelReader.readInt(parcel, header);
				break;
			case 2:
				converter = (StringToIntConverter) SafeParcelReader.createParcelable(parcel, header, StringToIntConverter.CREATOR);
				break;
			default:
				SafeParcelReader.skipUnknownField(parcel, header);
			}
		}

		// Throws a parse exception if reading stopped anywhere other than exactly at end.
		SafeParcelReader.ensureAtEnd(parcel, end);
		// GMS keeps the (version, converter) constructor package-private: its public factory sets the
		// version itself and refuses a parcel without a converter (IllegalArgumentException).
		return com.google.android.gms.common.server.converter.zaa.zaa(converter);
	}

	@Override
	public final Object[] newArray(int i) {
		// Returns an array of i nulls, as Parcelable array creation expects.
		return new com.google.android.gms.common.server.converter.zaa[i];
	}
}
