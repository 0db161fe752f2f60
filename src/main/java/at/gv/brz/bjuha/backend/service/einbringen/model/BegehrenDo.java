package at.gv.brz.bjuha.backend.service.einbringen.model;

import at.gv.brz.bjuha.backend.service.einbringen.model.sachverhalt.SachverhaltDo;

import lombok.Getter;
import lombok.Setter;

/**
 * One mapped Begehren: its Rechtsform code, its art (GRUENDUNG, AENDERUNG or LOESCHUNG), the Antrag and, except
 * for a Gruendung, the Auszug.
 */
@Getter
@Setter
public class BegehrenDo {

	private String rechtsform;
	private String art;
	private AntragdatenDo antragdaten;
	private AnzeigeDo auszugdaten;
	private SachverhaltDo sachverhalt;
	private SachverhaltDo kumulierterAntrag;
	private String pdfPruefsumme;
}
