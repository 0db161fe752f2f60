package at.gv.brz.bjuha.backend.service.einbringen.model.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

import org.apache.commons.lang3.builder.RecursiveToStringStyle;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Checksums of JAXB objects and DOs: the SHA-256 of a deterministic rendering of all their fields.
 */
public final class HashObjectUtil {

	/**
	 * Recurses into the fields of every class of this library or its generated JAXB model; JDK types (class
	 * loader null) such as String, numbers, lists and XMLGregorianCalendar are rendered by their values. Fields
	 * come sorted by name, and no identity hash code is shown, so equal content gives the same rendering.
	 */
	private static final ToStringStyle STIL = new RecursiveToStringStyle() {
		{
			setUseIdentityHashCode(false);
		}

		@Override
		protected boolean accept(Class<?> clazz) {
			return clazz.getClassLoader() != null;
		}
	};

	private HashObjectUtil() {
	}

	/**
	 * Returns the lower-case hex SHA-256 of the object's rendering, or null for null.
	 */
	public static String hash(Object object) {
		if (object == null) {
			return null;
		}
		StringBuffer darstellung = new StringBuffer();
		STIL.append(darstellung, null, object, true);
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(darstellung.toString().getBytes(StandardCharsets.UTF_8));
			return HexFormat.of().formatHex(digest);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
