/*
 * Turns the JAXB Antrag and Auszug of a Begehren into DOs in a fixed order: the Antrag fields and
 * its DKZ50 entries first, then the Auszug when one is given, then both Sachverhalte, and last the
 * checksum. The checksum has to be computed after the Antrag and Auszug DOs are complete, because
 * it renders their contents. The class holds no state, so calls do not affect each other.
 */
package at.gv.brz.bjuha.backend.service.einbringen.model.mapper;

import at.gv.brz.bjuha.backend.service.einbringen.model.AntragdatenDo;
import at.gv.brz.bjuha.backend.service.einbringen.model.AnzeigeDo;
import at.gv.brz.bjuha.backend.service.einbringen.model.BegehrenDo;
import at.gv.brz.bjuha.backend.service.einbringen.model.Dkz50Do;
import at.gv.brz.bjuha.backend.service.einbringen.model.Rechtstatsache;
import at.gv.brz.bjuha.backend.service.einbringen.model.sachverhalt.ParagraphDo;
import at.gv.brz.bjuha.backend.service.einbringen.model.sachverhalt.SachverhaltDo;
import at.gv.brz.bjuha.backend.service.einbringen.model.sachverhalt.TextDo;
import at.gv.brz.bjuha.backend.service.einbringen.model.util.HashObjectUtil;

import java.util.ArrayList;
import java.util.Arrays;

import ns.firmenbuch_justiz_gv_at.abfrage.v2.auszugresponse.AUSZUGV2RESPONSE;
import ns.firmenbuch_justiz_gv_at.begehren.fbtypen.DKZ50;
import ns.firmenbuch_justiz_gv_at.begehren.fbtypen.FBAntragType;
import ns.firmenbuch_justiz_gv_at.begehren.fbtypen.Sachverhalt;

/**
 * The mapping shared by the 24 Begehren mappers: the Antrag, the Auszug (null for a Gruendung) and the
 * Sachverhalte of a Begehren into a BegehrenDo.
 */
public final class BegehrenMapper {

	private BegehrenMapper() {
	}

	/**
	 * makeJaxbRef keeps in each Dkz50Do of the Antrag a reference to its JAXB DKZ50. The pdfPruefsumme is the
	 * hash of Antrag and Auszug together, between pdfPruefsummePrePostfix on both sides.
	 */
	public static BegehrenDo map(String rechtsform, String art, AUSZUGV2RESPONSE auszug, FBAntragType antrag, boolean makeJaxbRef,
								 String pdfPruefsummePrePostfix) {
		BegehrenDo begehrenDo = new BegehrenDo();
		begehrenDo.setRechtsform(rechtsform);
		begehrenDo.setArt(art);

		AntragdatenDo antragdaten = new AntragdatenDo();
		antragdaten.setFnr(antrag.getFNR());
		antragdaten.setFirma(antrag.getFIRMA());
		antragdaten.setSitz(antrag.getSITZ());
		// Each Antrag DKZ50 keeps its nr, and its LOESCHEN flag becomes wirdGeloescht; werte and
		// texte are copied into new lists, so changes to the DO lists leave the JAXB object alone.
		for (DKZ50 dkz50 : antrag.getDKZ50S()) {
			Dkz50Do dkz50Do = new Dkz50Do(dkz50.getCODE(), new ArrayList<>(dkz50.getWERTS()), new ArrayList<>(dkz50.getTEXTS()),
				makeJaxbRef ? dkz50 : null);
			antragdaten.getAllRts().add(new Rechtstatsache(dkz50.getNR(), dkz50.isLOESCHEN(), dkz50Do));
		}
		antragdaten.getWohnsitze().addAll(antrag.getWOHNSITZS());
		begehrenDo.setAntragdaten(antragdaten);

		if (auszug != null) {
			AnzeigeDo auszugdaten = new AnzeigeDo();
			auszugdaten.setFnr(auszug.getFNR());
			auszugdaten.setFirma(auszug.getFIRMA());
			auszugdaten.setSitz(auszug.getSITZ());
			// Auszug RTS get no werte and are never marked deleted here; DkzsAufbereiten later
			// marks them against the deleting Antrag RTS.
			for (AUSZUGV2RESPONSE.DKZ50 dkz50 : auszug.getDKZ50S()) {
				Dkz50Do dkz50Do = new Dkz50Do(dkz50.getCODE(), new ArrayList<>(), new ArrayList<>(dkz50.getTEXTS()), null);
				auszugdaten.getRts().add(new Rechtstatsache(dkz50.getNR(), false, dkz50Do));
			}
			begehrenDo.setAuszugdaten(auszugdaten);
		}

		// Either one stays null when the Antrag has none.
		begehrenDo.setSachverhalt(map(antrag.getSachverhalt()));
		begehrenDo.setKumulierterAntrag(map(antrag.getKumulierterAntrag()));
		// Only Antrag and Auszug enter the hash, not the Sachverhalte; for a Gruendung the list's
		// second entry is null. A null pdfPruefsummePrePostfix ends up as the text null on both
		// sides.
		begehrenDo.setPdfPruefsumme(pdfPruefsummePrePostfix + HashObjectUtil.hash(Arrays.asList(antragdaten, begehrenDo.getAuszugdaten()))
			+ pdfPruefsummePrePostfix);
		return begehrenDo;
	}

	private static SachverhaltDo map(Sachverhalt sachverhalt) {
		if (sachverhalt == null) {
			return null;
		}
		SachverhaltDo sachverhaltDo = new SachverhaltDo();
		sachverhaltDo.getZeilen().addAll(sachverhalt.getZeiles());
		// paragraphs stays null when the source has none, rather than becoming an empty list.
		if (!sachverhalt.getParagraphs().isEmpty()) {
			sachverhaltDo.setParagraphs(new ArrayList<>());
			for (Sachverhalt.Paragraph paragraph : sachverhalt.getParagraphs()) {
				ParagraphDo paragraphDo = new ParagraphDo();
				for (Sachverhalt.Paragraph.Text text : paragraph.getTexts()) {
					// Text runs keep their source order and their bold and italic flags.
					paragraphDo.getTexts().add(new TextDo(text.getValue(), text.isBold(), text.isItalic()));
				}
				sachverhaltDo.getParagraphs().add(paragraphDo);
			}
		}
		sachverhaltDo.setContainer(sachverhalt.getContainer());
		return sachverhaltDo;
	}
}
