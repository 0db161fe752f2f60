/*
 * Checks that FormattedText.getAsList turns a Sachverhalt's paragraphs into a flat list of lines
 * wrapped at 80 characters, with each paragraph starting on a new line.
 */
package at.gv.brz.bjuha.viva.core.pdf.printable;

import static org.junit.jupiter.api.Assertions.assertEquals;

import at.gv.brz.bjuha.backend.service.einbringen.model.sachverhalt.ParagraphDo;
import at.gv.brz.bjuha.backend.service.einbringen.model.sachverhalt.SachverhaltDo;
import at.gv.brz.bjuha.backend.service.einbringen.model.sachverhalt.TextDo;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class FormattedTextTest {

	@Test
	void umbrichtAbsaetzeBei80Zeichen() {
		ParagraphDo erster = new ParagraphDo();
		erster.getTexts().add(new TextDo("Die Gesellschafter haben in der Generalversammlung vom ersten Dezember ", false, false));
		// The boolean flags on the text runs differ here, but none of them shows up in the
		// expected plain strings.
		erster.getTexts().add(new TextDo("einmütig, die Verlegung des Sitzes beschlossen.", true, false));
		ParagraphDo zweiter = new ParagraphDo();
		zweiter.getTexts().add(new TextDo("Kurz.", false, true));
		SachverhaltDo sachverhalt = new SachverhaltDo();
		sachverhalt.setParagraphs(new ArrayList<>(List.of(erster, zweiter)));

		// The first line is exactly 80 characters, ending at "einmütig,". Adding " die" would make
		// it 84, so the wrap falls there. "Kurz." gets its own entry because it is a separate
		// paragraph.
		assertEquals(List.of("Die Gesellschafter haben in der Generalversammlung vom ersten Dezember einmütig,",
				"die Verlegung des Sitzes beschlossen.", "Kurz."),
			new ArrayList<>(FormattedText.getAsList(sachverhalt)));
	}
}
