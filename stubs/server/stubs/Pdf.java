// Part of the backend replacement: writes the matchmaking report PDF of one couple, a one-page
// PDF 1.4 document in the standard Helvetica font.
package stubs;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Pdf {
    static byte[] report(Map<String, String> couple) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 50 780 Td 18 TL (Matchmaking Report) Tj /F1 11 Tf");
        for (String who : new String[]{"groom", "bride"}) {
            text.append(" T* T* (").append(who.equals("groom") ? "Groom: " : "Bride: ").append(escape(couple.get(who + "_name"))).append(") Tj");
            text.append(" T* (Born ").append(couple.get(who + "_date")).append('-').append(couple.get(who + "_month")).append('-')
                    .append(couple.get(who + "_year")).append(' ').append(couple.get(who + "_timeofbirth")).append(") Tj");
            text.append(" T* (Place: ").append(escape(couple.get(who + "_placeofbirth"))).append(") Tj");
        }
        String stream = text.append(" ET").toString();
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String escape(String s) {
        return String.valueOf(s).replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }
}
