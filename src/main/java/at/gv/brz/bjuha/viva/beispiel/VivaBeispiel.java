/*
 * Reads both XML files into strings, starts the Spring context of SpringConfigCore, and hands the
 * strings to AntragVerarbeitung.verarbeiten. It prints the returned string, and the context is
 * closed after this single call.
 */
package at.gv.brz.bjuha.viva.beispiel;

import at.gv.brz.bjuha.viva.core.AntragVerarbeitung;
import at.gv.brz.bjuha.viva.core.spring.SpringConfigCore;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Example caller: processes a Begehren file against a Wertetabellen file and prints the response XML.
 * Arguments: begehren.xml wertetabellen.xml [nurValidieren true|false] [Zusatzsprache]
 */
public class VivaBeispiel {

	public static void main(String[] args) throws IOException {
		// With fewer than two arguments the program stops with exit status 2 before any file is
		// read.
		if (args.length < 2) {
			System.err.println("Aufruf: VivaBeispiel <begehren.xml> <wertetabellen.xml> [nurValidieren] [Zusatzsprache]");
			System.exit(2);
		}
		String begehrenXml = Files.readString(Path.of(args[0]));
		String wertetabellenXml = Files.readString(Path.of(args[1]));
		// Boolean.parseBoolean ignores case, so "TRUE" also means validation only; a missing or
		// other third argument means full processing.
		boolean nurValidieren = args.length > 2 && Boolean.parseBoolean(args[2]);
		String zusatzSprache = args.length > 3 ? args[3] : null;

		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(SpringConfigCore.class)) {
			AntragVerarbeitung antragVerarbeitung = context.getBean(AntragVerarbeitung.class);
			System.out.println(antragVerarbeitung.verarbeiten(begehrenXml, wertetabellenXml, nurValidieren, zusatzSprache, null));
		}
	}
}
