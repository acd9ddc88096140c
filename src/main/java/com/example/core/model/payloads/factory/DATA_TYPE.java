/*
 * Names the three kinds of upload payload the factory can build.
 */
package com.example.core.model.payloads.factory;

public enum DATA_TYPE {
	checkInEvent, checkOutEvent, schedule
}
