/*
 * Prints a Sachverhalt's paragraphs as running text in which each text run can switch between bold
 * and italic. Words are wrapped to the A4 width less 40 pt margins, and the inherited shift and
 * isNewPage helpers advance the vertical position and decide when to reopen the text object. Words
 * wider than the line are first cut into fitting pieces. The static getAsList flows the same
 * paragraphs into plain lines of at most 80 characters, without font metrics.
 */
package at.gv.brz.bjuha.viva.core.pdf.printable;

import at.gv.brz.bjuha.backend.service.einbringen.model.sachverhalt.ParagraphDo;
import at.gv.brz.bjuha.backend.service.einbringen.model.sachverhalt.SachverhaltDo;
import at.gv.brz.bjuha.backend.service.einbringen.model.sachverhalt.TextDo;
import at.gv.brz.bjuha.viva.core.pdf.Font;
import at.gv.brz.bjuha.viva.core.pdf.Printer;
import at.gv.brz.bjuha.viva.core.pdf.PrinterData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Stream;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;

@Getter
@Setter
public class FormattedText extends Printable {

  /**
   * Source of the paragraphs; getParagraphs must be non-null when print runs.
   */
  private SachverhaltDo sachverhalt;
  private Font font;
  /**
   * Font size in points, also used as the line leading; paragraphs get 6 pt more.
   */
  private float size;

  public FormattedText(SachverhaltDo sachverhalt, Font font, float size) {
    this.sachverhalt = sachverhalt;
    this.font = font;
    this.size = size;
  }

  @Override
  public void print(PrinterData printerData) throws IOException {
    // 595.28 pt A4 width minus 80 leaves about 515 pt, matching the 40 pt left offset plus a 40 pt
    // right margin.
    float maxWidth = PDRectangle.A4.getWidth() - 80;
    shift(printerData, size);
    printerData.getStream().beginText();
    // After beginText the text matrix is reset, so this offset places the line at absolute x=40
    // and the current Y.
    printerData.getStream().newLineAtOffset(40, printerData.getCurrentY());
    for (ParagraphDo paragraph : sachverhalt.getParagraphs()) {
      // The first paragraph is detected by reference; every later one gets a larger leading, e.g.
      // 16 pt at size 10, as paragraph spacing.
      if (paragraph != sachverhalt.getParagraphs().get(0)) {
        printerData.getStream().setLeading(size + 6);
        printerData.getStream().newLine();

        // When the gap does not fit, the text object is closed and reopened so that
        // newLineAtOffset positions absolutely again after the shift.
        if (isNewPage(printerData, size + 6)) {
          printerData.getStream().endText();
          shift(printerData, size + 6);
          printerData.getStream().beginText();
          printerData.getStream().newLineAtOffset(40, printerData.getCurrentY());
        } else {
          shift(printerData, size + 6);
        }
      }
      // Lines inside a paragraph use plain size-based leading.
      printerData.getStream().setLeading(size);
      // The width counter carries across runs of a paragraph, so a bold run continues on the same
      // line as the preceding normal run.
      float currentLineWidth = 0;
      for (TextDo text : paragraph.getTexts()) {
        PDFont currentFont = Printer.getFont(this.font, text.isItalic(), text.isBold());
        printerData.getStream().setFont(currentFont, size);


        // The lookbehind splits after each space and keeps it on the preceding word: "a bc d"
        // gives "a ", "bc ", "d".
        List<String> words = Arrays.stream(text.getText().split("((?<= ))")).toList();
        words = longWordsSplitter(words, currentFont, size, maxWidth);


        for (String word : words) {

          // getStringWidth returns thousandths of an em, so dividing by 1000 and multiplying by
          // size gives points (2000 units at 10 pt is 20 pt). The fit test ignores a trailing
          // space, but the full width is added after showing.
          if (currentLineWidth + currentFont.getStringWidth(word.strip()) / 1000 * size > maxWidth) {
            currentLineWidth = 0;
            // On a page break the text object is restarted at x=40 and the leading restored;
            // otherwise newLine moves down by the current leading.
            if (isNewPage(printerData, size)) {
              printerData.getStream().endText();
              shift(printerData, size);
              printerData.getStream().beginText();
              printerData.getStream().newLineAtOffset(40, printerData.getCurrentY());
              printerData.getStream().setLeading(size);
            } else {
              printerData.getStream().newLine();
              shift(printerData, size);
            }
            printerData.getStream().setFont(currentFont, size);
            printerData.getStream().showText(word);
            currentLineWidth += currentFont.getStringWidth(word) / 1000 * size;
          } else {

            printerData.getStream().showText(word);
            currentLineWidth += currentFont.getStringWidth(word) / 1000 * size;

          }
        }
      }
    }
    // Closes the text object left open by the last word, whether it was opened at the top of print
    // or after a page break.
    printerData.getStream().endText();

  }

  /**
   * Keeps fitting words unchanged. Oversized words are stripped and cut greedily, character by
   * character, into pieces no wider than maxWidth. If width measurement fails, the word stays
   * whole.
   */
  private List<String> longWordsSplitter(List<String> words, PDFont font, float fontSize, float maxWidth) {
    return words.stream()
            .flatMap(word -> {
              try {
                if (font.getStringWidth(word.strip()) / 1000 * fontSize <= maxWidth) {
                  return Stream.of(word);
                } else {
                  // Wort ist zu lang, muss aufgeteilt werden
                  List<String> parts = new ArrayList<>();
                  String currentPart = "";

                  // Iterating code points keeps surrogate pairs together, so no piece ends in half
                  // a character.
                  for (int point : word.strip().codePoints().toArray()) {
                    String nextChar = new String(Character.toChars(point));
                    if (font.getStringWidth(currentPart + nextChar) / 1000 * fontSize <= maxWidth) {
                      currentPart += nextChar;
                    } else {
                      parts.add(currentPart);
                      currentPart = nextChar;
                    }
                  }
                  // Letzter Teil hinzufügen
                  parts.add(currentPart);
                  return parts.stream();
                }
              } catch (IOException e) {
                // Fallback: Wort so lassen
                return Stream.of(word);
              }
            })
            .toList();
  }

  /**
   * Counts characters, not font widths. Each paragraph ends its own line, and trailing spaces are
   * stripped from every emitted line.
   */
  public static Collection<String> getAsList(SachverhaltDo sachverhalt) {

    List<String> zeilen = new ArrayList<>();

    int maxLineLength = 80;

    StringBuilder currentLine = new StringBuilder();

    for (ParagraphDo paragraph : sachverhalt.getParagraphs()) {
      // Reset per paragraph together with currentLine at the end of the loop, so paragraphs never
      // share a line.
      int currentLineLength = 0;
      for (TextDo text : paragraph.getTexts()) {

        String[] words = text.getText().split("((?<= ))");

        for (String word : words) {
          // Compares the trimmed word: at 78 counted characters, "abc " gives 81 > 80, so the line
          // is flushed and the word starts the next one.
          if (currentLineLength + word.trim().length() > maxLineLength) {
            currentLineLength = 0;
            zeilen.add(StringUtils.stripEnd(currentLine.toString(), " "));
            currentLine = new StringBuilder(word);
            currentLineLength += word.length();
          } else {
            currentLine.append(word);
            currentLineLength += word.length();
          }
        }
      }

      zeilen.add(StringUtils.stripEnd(currentLine.toString(), " "));
      currentLine = new StringBuilder();
    }

    return zeilen;
  }
}
