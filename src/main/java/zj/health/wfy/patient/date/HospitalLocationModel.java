/*
 * Carries a hospital's name, address and two coordinate pairs between components as a Parcelable.
 */
package zj.health.wfy.patient.date;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 医院位置：新院区的经纬度，老院区的经纬度放在altitude（纬度）和accuracy（经度）中
 */
public class HospitalLocationModel implements Parcelable {
	public String name;
	public String address;
	public double latitude;
	public double longitude;
	public double altitude;
	public double accuracy;

	public HospitalLocationModel(String name, String address, double latitude, double longitude, double altitude,
			double accuracy) {
		this.name = name;
		this.address = address;
		this.latitude = latitude;
		this.longitude = longitude;
		this.altitude = altitude;
		this.accuracy = accuracy;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The write order, two strings then four doubles, must match the read order in CREATOR;
		// swapping any two would mix up the fields on the reading side.
		out.writeString(name);
		out.writeString(address);
		out.writeDouble(latitude);
		out.writeDouble(longitude);
		out.writeDouble(altitude);
		out.writeDouble(accuracy);
	}

	public static final Creator<HospitalLocationModel> CREATOR = new Creator<HospitalLocationModel>() {
		@Override
		public HospitalLocationModel createFromParcel(Parcel in) {
			return new HospitalLocationModel(in.readString(), in.readString(), in.readDouble(), in.readDouble(),
					in.readDouble(), in.readDouble());
		}

		@Override
		public HospitalLocationModel[] newArray(int size) {
			// Used by Parcel to create typed arrays.
			return new HospitalLocationModel[size];
		}
	};
}
