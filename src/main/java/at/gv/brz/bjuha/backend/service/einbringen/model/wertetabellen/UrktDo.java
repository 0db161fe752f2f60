package at.gv.brz.bjuha.backend.service.einbringen.model.wertetabellen;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * One line (Zlnr) of the URKT template of an RTS code; multi is null for a template without MULTI block.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class UrktDo {

	private String cde;
	private Integer zlnr;
	private String txt;
	private Multi multi;

	@Getter
	@Setter
	@NoArgsConstructor
	@AllArgsConstructor
	public static class Multi {

		private Integer zlnrvon;
		private Integer zlnrbis;
		private Boolean inklletztezeile;
	}
}
