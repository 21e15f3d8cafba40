package com.valbedex.PassDiary;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import org.apache.log4j.Logger;

public class FindIPorCompName {

	private static Logger logger = Logger.getLogger(FindIPorCompName.class);

	public static String GetComputerName() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
			logger.info("FindIPorCompName:Exception: " + e);
			// Shown to the user in place of the real name.
			return "localhost";
		}
	}

	/**
	 * The IPv4 address at which a phone on the same network reaches this computer: that of an
	 * interface that is up and not the loopback, else the one the host name resolves to.
	 */
	public static String GetIPAddress() {
		try {
			// The first match in the order the platform lists interfaces wins, so with several
			// adapters the result depends on that order.
			for (NetworkInterface ni : Collections.list(NetworkInterface
					.getNetworkInterfaces())) {
				if (!ni.isUp() || ni.isLoopback())
					continue;
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					// An interface may list IPv6 addresses too, and those are skipped.
					if (address instanceof Inet4Address && !address.isLoopbackAddress())
						return address.getHostAddress();
				}
			}
			// With no such interface this may be the loopback address.
			return InetAddress.getLocalHost().getHostAddress();
		} catch (Exception e) {
			logger.info("FindIPorCompName:Exception: " + e);
			return "127.0.0.1";
		}
	}
}
