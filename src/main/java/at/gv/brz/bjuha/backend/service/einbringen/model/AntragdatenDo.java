/*
 * The mapped Antrag: FN, Firma and Sitz, every listed RTS including deleting ones, and the
 * Wohnsitz lines.
 */
package at.gv.brz.bjuha.backend.service.einbringen.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AntragdatenDo {

	private String fnr;
	private String firma;
	private String sitz;
	private List<Rechtstatsache> allRts = new ArrayList<>();
	private List<String> wohnsitze = new ArrayList<>();
}
