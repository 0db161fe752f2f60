/*
 * Maps an EU Loeschung Begehren into a BegehrenDo by passing its Auszug and Antrag to
 * BegehrenMapper, with Rechtsform code EU and art LOESCHUNG.
 */
package at.gv.brz.bjuha.backend.service.einbringen.model.mapper;

import at.gv.brz.bjuha.backend.service.einbringen.model.BegehrenDo;

import ns.firmenbuch_justiz_gv_at.begehren.fbbegehreneu.FBBegehrenEULoeschung;

public final class EULoeschungMapper {

	private EULoeschungMapper() {
	}

	public static BegehrenDo map(FBBegehrenEULoeschung begehren, boolean makeJaxbRef, String pdfPruefsummePrePostfix) {
		return BegehrenMapper.map("EU", "LOESCHUNG", begehren.getFBAuszug(), begehren.getFBAntrag(), makeJaxbRef, pdfPruefsummePrePostfix);
	}
}
