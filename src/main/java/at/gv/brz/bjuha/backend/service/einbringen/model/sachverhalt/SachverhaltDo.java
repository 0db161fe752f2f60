package at.gv.brz.bjuha.backend.service.einbringen.model.sachverhalt;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A Sachverhalt or kumulierter Antrag: plain lines, or formatted paragraphs (null when there are none).
 */
@Getter
@Setter
public class SachverhaltDo {

	private List<String> zeilen = new ArrayList<>();
	private List<ParagraphDo> paragraphs;
	private String container;
}
