package com.galronor.thilaixe;

import com.galronor.object.TaiLieu;
import com.google.gson.Gson;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;
import java.util.List;

/** The question file as the app ships it, read for the tests' expectations. */
final class Questions {
    static List<TaiLieu> all() {
        try (Reader reader = new FileReader("src/main/assets/250cau.data", java.nio.charset.StandardCharsets.UTF_8)) {
            return Arrays.asList(new Gson().fromJson(reader, TaiLieu[].class));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The question whose exam text (no "Câu N: ") is the given text. */
    static TaiLieu byText(String text) {
        for (TaiLieu q : all()) {
            if (q.getCauhoi(false).equals(text)) return q;
        }
        throw new AssertionError("no question " + text);
    }

    private Questions() {
    }
}
