package at.gv.brz.bjuha.viva.core.exception;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * An error that ends the processing of a Begehren. The constants are shared templates that are
 * thrown as they are; an instance with parameters is made from a template with the constructor.
 * The texts come from the bundle "auszugtext" under the id.
 */
public class AntragVerarbeitungRuntimeException extends RuntimeException {

	public static final AntragVerarbeitungRuntimeException FB100000 = new AntragVerarbeitungRuntimeException("FB100000");
	public static final AntragVerarbeitungRuntimeException FB100001 = new AntragVerarbeitungRuntimeException("FB100001");
	public static final AntragVerarbeitungRuntimeException FB100004 = new AntragVerarbeitungRuntimeException("FB100004");
	public static final AntragVerarbeitungRuntimeException FB100005 = new AntragVerarbeitungRuntimeException("FB100005");
	public static final AntragVerarbeitungRuntimeException FB100019 = new AntragVerarbeitungRuntimeException("FB100019");
	public static final AntragVerarbeitungRuntimeException FB100020 = new AntragVerarbeitungRuntimeException("FB100020");

	private final String id;

	private final Object[] parameter;

	/**
	 * A shared constant: without stack trace and suppressed exceptions, as it is thrown from
	 * many places and threads and would otherwise keep the state of the first one.
	 */
	private AntragVerarbeitungRuntimeException(String id) {
		super(id, null, false, false);
		this.id = id;
		this.parameter = new Object[0];
	}

	/**
	 * The error of the template vorlage, its text filled with the parameters.
	 */
	public AntragVerarbeitungRuntimeException(AntragVerarbeitungRuntimeException vorlage, Object... parameter) {
		super(vorlage.id);
		this.id = vorlage.id;
		this.parameter = parameter;
	}

	public String getKategorie() {
		return "FEHLER";
	}

	public String getId() {
		return id;
	}

	/**
	 * The text of the id in the language sprache (e.g. "DE", "EN"), with the parameters put in
	 * by MessageFormat.
	 */
	public String getText(String sprache) {
		Locale locale = Locale.of(sprache.toLowerCase(Locale.ROOT));
		String text = ResourceBundle.getBundle("auszugtext", locale).getString(id);
		return new MessageFormat(text, locale).format(parameter);
	}

	public boolean isOk() {
		return false;
	}
}
