package com.altenex.audio;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The machine's ids: the hardware addresses of its network interfaces, in hex. */
public class MachineIdSource {

	/** The first id, or null when the machine shows no hardware address. */
	public static String getMachineId() {
		List<String> ids = getMachineIds();
		return ids.isEmpty() ? null : ids.get(0);
	}

	public static List<String> getMachineIds() {
		List<String> ids = new ArrayList<String>();
		try {
			for (NetworkInterface nic : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] address = nic.getHardwareAddress();
				if (address != null && address.length > 0) {
					StringBuilder hex = new StringBuilder();
					for (byte b : address) {
						hex.append(String.format("%02x", b));
					}
					ids.add(hex.toString());
				}
			}
		} catch (SocketException e) {
			// no interfaces to read
		}
		return ids;
	}
}
