/*
 * Builds the PDF answer for a processed register request by collecting an ordered list of
 * Printable elements and handing it to Printer.printEFH, then converting the bytes to PDF/A-2b
 * with PdfConverter. The order is a checksum line, an optional Sachverhalt section, the Auszug
 * heading, head and body, optional notes and an optional cumulative request. Then, for each
 * additional language, a page break is followed by the same sections with translated headings. The
 * method is synchronized, so calls on the same instance run one after another.
 */
package at.gv.brz.bjuha.viva.core.pdf;

import at.gv.brz.bjuha.backend.service.einbringen.model.BegehrenDo;
import at.gv.brz.bjuha.backend.service.einbringen.model.sachverhalt.SachverhaltDo;
import at.gv.brz.bjuha.viva.core.pdf.printable.FormattedText;
import at.gv.brz.bjuha.viva.core.pdf.printable.PageBreak;
import at.gv.brz.bjuha.viva.core.pdf.printable.Printable;
import at.gv.brz.bjuha.viva.core.pdf.printable.PrinterLine;
import at.gv.brz.bjuha.viva.core.pdf.printable.Seperator;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import ns.firmenbuch_justiz_gv_at.begehren.fbbegehrenverarbeitungresponse.FBBegehrenVerarbeitungResponse;

import org.apache.commons.text.WordUtils;
import org.springframework.stereotype.Service;

@Service
public class EFHPrinter {

  /**
   * Returns the converted PDF bytes. The response's AuszugKopf, AuszugText and FBErgebnis, and
   * those of each ZusatzSprache, are dereferenced without null checks, so they must be present.
   */
  public synchronized byte[] printErledigungsform(FBBegehrenVerarbeitungResponse begehren, BegehrenDo begehrenDO) {
    List<Printable> text = new ArrayList<>();

    // An IOException in rendering or in the PDF/A conversion is thrown on unchecked, so the caller
    // answers with an error instead of an empty or unconverted document.
    byte[] efh;

    try {
      // Supplies the HINWEIS, HINWEISE and UEBERSETZUNG texts; a missing key raises
      // MissingResourceException, which the IOException handler below does not catch.
      ResourceBundle texteDeutsch = ResourceBundle.getBundle("auszugtext", Locale.GERMAN);

      Printer printer = new Printer();

      text.add(new PrinterLine(Font.KURINTO_MONO, 12, "Prüfsumme:" + begehren.getPruefsummeAuszugPdf()));
      // An empty PrinterLine prints nothing but still moves the position down by its size, so
      // these lines act as vertical gaps of 8 or 10 pt.
      text.add(new PrinterLine(Font.KURINTO_MONO, 8, ""));

      if (begehrenDO.getSachverhalt() != null) {

        SachverhaltDo sachverhalt = begehrenDO.getSachverhalt();

        // The fourth constructor argument sets orientationMiddle, which centers the heading on the
        // page.
        text.add(new PrinterLine(Font.KURINTO_MONO, 20, begehren.getSachverhaltUeberschrift(), true));
        text.add(new PrinterLine(Font.KURINTO_MONO, 10, ""));

        // Structured paragraphs take precedence and are printed with per-run bold and italic.
        // Plain lines are used only when there are no paragraphs, and if both are null only the
        // heading, gaps and separator appear.
        if (sachverhalt.getParagraphs() != null) {
          text.add(new FormattedText(sachverhalt, Font.KURINTO_MONO, 10));
        } else if (sachverhalt.getZeilen() != null) {
          text.addAll(begehren.getSachverhalt().getZeiles().stream().map(s -> new PrinterLine(Font.KURINTO_MONO, 10, s)).toList());

        }
        text.add(new PrinterLine(Font.KURINTO_MONO, 10, ""));
        text.add(new Seperator());
        text.add(new PrinterLine(Font.KURINTO_MONO, 10, ""));
      }
      text.add(new PrinterLine(Font.KURINTO_MONO, 20, begehren.getAuszugUeberschrift(), true));

      text.add(new PrinterLine(Font.KURINTO_MONO, 10, ""));
      text.addAll(begehren.getAuszugKopf().getZeiles().stream().map(s -> new PrinterLine(Font.KURINTO_MONO, 10, s)).toList());

      text.add(new PrinterLine(Font.KURINTO_MONO, 10, ""));
      text.add(new Seperator());

      // Only the extract body uses COURIER_NEW; every other line uses KURINTO_MONO.
      text.addAll(begehren.getAuszugText().getZeiles().stream().map(s -> new PrinterLine(Font.COURIER_NEW, 10, s)).toList());

      // Each message becomes one "id: text" string; an empty message list skips the whole notes
      // block.
      List<String> hinweise = begehren.getFBErgebnis().getMeldungs().stream().map(meldung -> meldung.getId() + ": " + meldung.getText()).toList();

      if (!hinweise.isEmpty()) {
        text.add(new PrinterLine(Font.KURINTO_MONO, 10, ""));
        text.add(new Seperator());
        // Exactly one message selects the singular HINWEIS heading, and two or more select
        // HINWEISE.
        text.add(new PrinterLine(Font.KURINTO_MONO, 15, hinweise.size() > 1 ? texteDeutsch.getString("HINWEISE") : texteDeutsch.getString("HINWEIS")));
        for (String hinweis : hinweise) {
          // Wraps at 84 columns and, with wrapLongWords true, also breaks unspaced runs, so a
          // 200-character token becomes lines of 84, 84 and 32 characters, each printed as its own
          // line.
          Arrays.asList(WordUtils.wrap(hinweis, 84, "\n", true).split("\n")).forEach(zeile -> text.add(new PrinterLine(Font.KURINTO_MONO, 10, zeile)));
        }
      }

      // Mirrors the Sachverhalt section, but its head lines come from the response and sit between
      // the heading and the body.
      if (begehrenDO.getKumulierterAntrag() != null) {
        text.add(new PrinterLine(Font.KURINTO_MONO, 10, ""));
        text.add(new Seperator());

        SachverhaltDo kumulierterAntrag = begehrenDO.getKumulierterAntrag();
        text.add(new PrinterLine(Font.KURINTO_MONO, 20, begehren.getKumulierterAntragUeberschrift(), true));

        text.add(new PrinterLine(Font.KURINTO_MONO, 10, ""));
        text.addAll(begehren.getKumulierterAntragKopf().getZeiles().stream().map(s -> new PrinterLine(Font.KURINTO_MONO, 10, s)).toList());

        text.add(new PrinterLine(Font.KURINTO_MONO, 10, ""));

        if (kumulierterAntrag.getParagraphs() != null) {
          text.add(new FormattedText(kumulierterAntrag, Font.KURINTO_MONO, 10));
        } else if (kumulierterAntrag.getZeilen() != null) {
          text.addAll(begehren.getKumulierterAntrag().getZeiles().stream().map(s -> new PrinterLine(Font.KURINTO_MONO, 10, s)).toList());
        }
      }

      // Each additional language starts on a new page and repeats the sections in the German
      // order, with headings, head and body taken from the language entry.
      for (FBBegehrenVerarbeitungResponse.ZusatzSprache zusatz : begehren.getZusatzSpraches()) {

        // The language code from the entry selects the bundle; with no matching bundle,
        // ResourceBundle's normal fallback chain applies.
        ResourceBundle texte = ResourceBundle.getBundle("auszugtext", Locale.of(zusatz.getSPRACHE()));
        text.add(new PageBreak());
        // Produces a bilingual label such as the German value, a slash and the target-language
        // value.
        String uebersetzung = texteDeutsch.getString("UEBERSETZUNG") + " / " + texte.getString("UEBERSETZUNG");

        text.add(new PrinterLine(Font.KURINTO_MONO, 10, uebersetzung));

        if (begehrenDO.getSachverhalt() != null) {
          SachverhaltDo sachverhalt = begehrenDO.getSachverhalt();

          text.add(new PrinterLine(Font.KURINTO_MONO, 20, zusatz.getSachverhaltUeberschrift(), true));
          text.add(new PrinterLine(Font.KURINTO_MONO, 10, ""));
          if (sachverhalt.getParagraphs() != null) {
            text.add(new FormattedText(sachverhalt, Font.KURINTO_MONO, 10));
          } else if (sachverhalt.getZeilen() != null) {
            text.addAll(begehren.getSachverhalt().getZeiles().stream().map(s -> new PrinterLine(Font.KURINTO_MONO, 10, s)).toList());

          }
          text.add(new PrinterLine(Font.KURINTO_MONO, 10, ""));
          text.add(new Seperator());
          text.add(new PrinterLine(Font.KURINTO_MONO, 10, ""));
        }
        text.add(new PrinterLine(Font.KURINTO_MONO, 20, zusatz.getAuszugUeberschrift(), true));
        text.add(new PrinterLine(Font.KURINTO_MONO, 10, ""));
        text.addAll(zusatz.getAuszugKopf().getZeiles().stream().map(s -> new PrinterLine(Font.KURINTO_MONO, 10, s)).toList());
        text.add(new PrinterLine(Font.KURINTO_MONO, 10, ""));
        text.add(new Seperator());

        text.addAll(zusatz.getAuszugText().getZeiles().stream().map(s -> new PrinterLine(Font.COURIER_NEW, 10, s)).toList());

        // Overwrites the German hinweise, which are no longer needed at this point.
        hinweise = zusatz.getFBErgebnis().getMeldungs().stream().map(meldung -> meldung.getId() + ": " + meldung.getText()).toList();

        if (!hinweise.isEmpty()) {
          text.add(new Seperator());
          text.add(new PrinterLine(Font.KURINTO_MONO, 15, hinweise.size() > 1 ? texte.getString("HINWEISE") : texte.getString("HINWEIS")));
          for (String hinweis : hinweise) {
            Arrays.asList(WordUtils.wrap(hinweis, 84, "\n", true).split("\n"))
                    .forEach(zeile -> text.add(new PrinterLine(Font.KURINTO_MONO, 10, zeile)));
          }
        }

        if (begehrenDO.getKumulierterAntrag() != null) {
          text.add(new PrinterLine(Font.KURINTO_MONO, 10, ""));
          text.add(new Seperator());

          SachverhaltDo kumulierterAntrag = begehrenDO.getKumulierterAntrag();
          text.add(new PrinterLine(Font.KURINTO_MONO, 20, zusatz.getKumulierterAntragUeberschrift(), true));

          text.add(new PrinterLine(Font.KURINTO_MONO, 10, ""));
          text.addAll(zusatz.getKumulierterAntragKopf().getZeiles().stream().map(s -> new PrinterLine(Font.KURINTO_MONO, 10, s)).toList());

          text.add(new PrinterLine(Font.KURINTO_MONO, 10, ""));

          if (kumulierterAntrag.getParagraphs() != null) {
            text.add(new FormattedText(kumulierterAntrag, Font.KURINTO_MONO, 10));
          } else if (kumulierterAntrag.getZeilen() != null) {
            text.addAll(begehren.getKumulierterAntrag().getZeiles().stream().map(s -> new PrinterLine(Font.KURINTO_MONO, 10, s)).toList());
          }
        }
      }

      // The list order is the page order: Printer renders the elements in sequence before the
      // PDF/A-2b conversion.
      efh = printer.printEFH(text);
      efh = new PdfConverter().toPdfa2b(efh);


    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return efh;
  }
}
