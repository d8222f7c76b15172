// Stand-in for the speech SDK's result parser. The stand-in engine (RecognizeBuffer) answers in
// plain text, one phrase a line, with no semantic part.
package com.iflytek.msc.a;

import com.iflytek.speech.RecognizerResult;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class ResultParser {
    public static boolean forceEnd = false;

    public static String parseText(byte[] data, String charset) throws UnsupportedEncodingException {
        return data == null ? "" : new String(data, charset).trim();
    }

    /** Plain text holds no semantics: the result's semanteme stays empty. */
    public static void parseSemanteme(RecognizerResult result, byte[] data, String charset) {
    }

    public static ArrayList<RecognizerResult> parseResults(byte[] data, String charset)
            throws UnsupportedEncodingException {
        ArrayList<RecognizerResult> list = new ArrayList<RecognizerResult>();
        for (String line : parseText(data, charset).split("\n")) {
            if (line.trim().length() > 0) {
                RecognizerResult result = new RecognizerResult();
                result.text = line.trim();
                list.add(result);
            }
        }
        return list;
    }

    public static ArrayList<RecognizerResult> parseGrammarResults(byte[] data, String charset)
            throws UnsupportedEncodingException {
        return parseResults(data, charset);
    }
}
