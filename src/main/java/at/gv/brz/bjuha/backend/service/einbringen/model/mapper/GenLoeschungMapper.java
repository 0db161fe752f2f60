/*
 * Maps a GEN Loeschung Begehren into a BegehrenDo by passing its Auszug and Antrag to
 * BegehrenMapper, with Rechtsform code GEN and art LOESCHUNG.
 */
package at.gv.brz.bjuha.backend.service.einbringen.model.mapper;

import at.gv.brz.bjuha.backend.service.einbringen.model.BegehrenDo;

import ns.firmenbuch_justiz_gv_at.begehren.fbbegehrengen.FBBegehrenGENLoeschung;

public final class GenLoeschungMapper {

	private GenLoeschungMapper() {
	}

	public static BegehrenDo map(FBBegehrenGENLoeschung begehren, boolean makeJaxbRef, String pdfPruefsummePrePostfix) {
		return BegehrenMapper.map("GEN", "LOESCHUNG", begehren.getFBAuszug(), begehren.getFBAntrag(), makeJaxbRef, pdfPruefsummePrePostfix);
	}
}
