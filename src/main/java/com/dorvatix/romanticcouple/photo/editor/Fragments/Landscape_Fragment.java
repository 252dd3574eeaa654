package com.dorvatix.romanticcouple.photo.editor.Fragments;

import androidx.fragment.app.Fragment;

import app.frames.ui.util.FrameDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The landscape frames page. Frames_Activity adds only the portrait page, so only the state that
 * Select_Face_Activity reads is here.
 */
public class Landscape_Fragment extends Fragment {
    /**
     * Read by Select_Face_Activity together with landscapeFrames, as FrameList.active and frames
     * are.
     */
    public static boolean landscapeActive = false;
    public static List<FrameDatabase.CachedImage> landscapeFrames = new ArrayList<>();
}
