/*
 * Maps an EU Aenderung Begehren into a BegehrenDo by passing its Auszug and Antrag to
 * BegehrenMapper, with Rechtsform code EU and art AENDERUNG.
 */
package at.gv.brz.bjuha.backend.service.einbringen.model.mapper;

import at.gv.brz.bjuha.backend.service.einbringen.model.BegehrenDo;

import ns.firmenbuch_justiz_gv_at.begehren.fbbegehreneu.FBBegehrenEUAenderung;

public final class EUAenderungMapper {

	private EUAenderungMapper() {
	}

	public static BegehrenDo map(FBBegehrenEUAenderung begehren, boolean makeJaxbRef, String pdfPruefsummePrePostfix) {
		return BegehrenMapper.map("EU", "AENDERUNG", begehren.getFBAuszug(), begehren.getFBAntrag(), makeJaxbRef, pdfPruefsummePrePostfix);
	}
}
