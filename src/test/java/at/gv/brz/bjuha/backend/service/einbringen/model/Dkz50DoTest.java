/*
 * Checks Dkz50Do.generiereText, which fills the $n placeholders of template lines with the code's
 * values, with and without a MULTI block.
 */
package at.gv.brz.bjuha.backend.service.einbringen.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class Dkz50DoTest {

	private static final List<String> PROKURA = List.of("Prokura erteilt an", "$1", "und", "gemeinsam");

	private static List<String> generiere(List<String> werte, List<String> vorlage, Integer von, Integer bis, Boolean inklLetzteZeile) {
		return new Dkz50Do("CODE", werte, List.of(), null).generiereText(vorlage, von, bis, inklLetzteZeile, new WertetabellenDo());
	}

	@Test
	void ersetztOhneMultiJedenWert() {
		assertEquals(List.of("Geschäftsführer: Erika Beispiel", "geboren am 02.02.1980 in Graz"),
			generiere(List.of("Erika Beispiel", "02.02.1980", "Graz"), List.of("Geschäftsführer: $1", "geboren am $2 in $3"), null, null, null));
	}

	@Test
	void wiederholtMultiBlockOhneLetzteZeile() {
		// With values A and B the block is repeated once per value, and the "und" after the last
		// value is dropped because inklLetzteZeile is false.
		assertEquals(List.of("Prokura erteilt an", "A", "und", "B", "gemeinsam"), generiere(List.of("A", "B"), PROKURA, 2, 3, false));
	}

	@Test
	void wiederholtMultiBlockMitLetzterZeile() {
		// With inklLetzteZeile true the "und" is kept after B as well.
		assertEquals(List.of("Prokura erteilt an", "A", "und", "B", "und", "gemeinsam"), generiere(List.of("A", "B"), PROKURA, 2, 3, true));
	}
}
