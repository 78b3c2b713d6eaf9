package com.mivarex.puzzle_picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;

/**
 * Each resource that aapt packaged has the id that the committed R.java gives it, so a resource
 * without its pin in public.xml fails the build.
 */
public class RClassTest {

    @Test
    public void aaptSymbolsMatchRJava() throws Exception {
        List<String> symbols = Files.readAllLines(Paths.get("target/aapt/R.txt"));
        assertTrue(symbols.size() > 500);
        for (String symbol : symbols) {
            // int TYPE NAME 0xHEX
            String[] parts = symbol.split(" ");
            int id = Class.forName("com.mivarex.puzzle_picture.R$" + parts[1]).getField(parts[2]).getInt(null);
            assertEquals(symbol, Integer.decode(parts[3]).intValue(), id);
        }
    }
}
