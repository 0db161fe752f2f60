/*
 * One formatted Sachverhalt paragraph as an ordered list of text runs.
 */
package at.gv.brz.bjuha.backend.service.einbringen.model.sachverhalt;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ParagraphDo {

	private List<TextDo> texts = new ArrayList<>();
}
