/*
 * Maps a DATA_TYPE to one of three payload classes. Each class queries a database helper for its
 * list when it is constructed and keeps that list in one Gson-exposed field. The built object's
 * getPayload returns that list, or null when nothing was found.
 */
package com.example.core.model.payloads.factory;

import com.example.core.db.AttendenceDBHelper;
import com.example.core.db.TrackingDBHelper;
import com.example.core.model.Attendence;
import com.example.core.model.Track;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayloadFactory {

	// use getPayload method to get object of type
	public BasePayload getPayload(DATA_TYPE attendanceType) {
		// Because the constant is on the left of equals, a null type matches no branch and returns
		// null rather than throwing.
		if (DATA_TYPE.checkInEvent.equals(attendanceType)) {
			return new CheckIn();

		} else if (DATA_TYPE.checkOutEvent.equals(attendanceType)) {
			return new CheckOut();

		} else if (DATA_TYPE.schedule.equals(attendanceType)) {
			return new Tracking();
		}

		return null;
	}

	private class Tracking extends BasePayload {
		@Expose
		@SerializedName("Tracking")
		private List<Track> tracking = null;

		public Tracking() {
			// Reads all tracking rows at construction time, so the list reflects the database when
			// the payload is created, not when it is sent.
			tracking = TrackingDBHelper.getAllTracking();

		}

		@Override
		public Object getPayload() {
			// An empty list is reported as null, the same as no list, so callers need only one
			// check.
			return (tracking != null && !tracking.isEmpty()) ? tracking : null;
		}

		@Override
		protected void setPayload(Object attendance) {
			// Unchecked cast: only a non-List argument fails here, while wrong element types
			// surface later when items are read.
			this.tracking = (List<Track>) attendance;
		}

	}

	private class CheckOut extends BasePayload {
		@Expose
		@SerializedName("CheckOut")
		private List<Attendence> checkOut = null;

		public CheckOut() {
			checkOut = AttendenceDBHelper.getCheckOutAttendanceNotUploaded();

		}

		@Override
		public Object getPayload() {
			return (checkOut != null && !checkOut.isEmpty()) ? checkOut : null;
		}

		@Override
		protected void setPayload(Object attendance) {
			this.checkOut = (List<Attendence>) attendance;
		}

	}

	private class CheckIn extends BasePayload {
		@Expose
		@SerializedName("CheckIn")
		private List<Attendence> checkIn = null;

		public CheckIn() {
			checkIn = AttendenceDBHelper.getCheckInAttendanceNotUploaded();
		}

		@Override
		public Object getPayload() {
			return (checkIn != null && !checkIn.isEmpty()) ? checkIn : null;
		}

		@Override
		protected void setPayload(Object attendance) {
			this.checkIn = (List<Attendence>) attendance;
		}

	}
}
