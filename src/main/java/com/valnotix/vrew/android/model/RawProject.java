/*
 * Serializable project model holding a source string, a transcript, a version, settings and
 * statistics. One constructor builds it from its parts, and three upgrade a stored format: a
 * v0.0.4 record, a legacy project or a v0.1.0 record. Settings and statistics are rebuilt with
 * defaults on each upgrade path, so only the parts constructor carries given values.
 */
package com.valnotix.vrew.android.model;

import kotlin.jvm.internal.Intrinsics;

import androidx.annotation.Keep;

import legacy.LegacyProject;

import java.io.Serializable;

@Keep
public final class RawProject implements Serializable {
    private final ProjectSettings projectSettings;
    private final ProjectStatistics projectStatistics;
    private final String src;
    private final RawTranscript transcript;
    private final String version;

    public RawProject(RawProjectV0_0_4 rawProjectV0_0_4) {
        Intrinsics.checkNotNullParameter(rawProjectV0_0_4, "rawProjectV0_0_4");
        this.src = rawProjectV0_0_4.getSrc();
        // The v0.0.4 transcript is converted by RawTranscript, and the stored version string is
        // kept rather than raised to 0.2.3.
        this.transcript = new RawTranscript(rawProjectV0_0_4.getTranscript());
        this.version = rawProjectV0_0_4.getVersion();
        // Mask 1 selects the defaults: settings get useCaption true, and statistics get
        // usedTrimSilence false.
        this.projectSettings = new ProjectSettings(false, 1, null);
        this.projectStatistics = new ProjectStatistics(false, 1, null);
    }

    public RawProject(LegacyProject legacyProject) {
        Intrinsics.checkNotNullParameter(legacyProject, "rawProjectV0_0_2");
        this.src = legacyProject.getSrc();
        this.transcript = new RawTranscript(legacyProject.getTranscript());
        // A legacy project is stamped 0.2.3, while the v0.0.4 and v0.1.0 paths keep the version
        // they stored.
        this.version = "0.2.3";
        this.projectSettings = new ProjectSettings(false, 1, null);
        this.projectStatistics = new ProjectStatistics(false, 1, null);
    }

    public RawProject(String src, RawTranscript transcript, ProjectSettings projectSettings, ProjectStatistics projectStatistics) {
        Intrinsics.checkNotNullParameter(src, "src");
        Intrinsics.checkNotNullParameter(transcript, "transcript");
        Intrinsics.checkNotNullParameter(projectSettings, "projectSettings");
        Intrinsics.checkNotNullParameter(projectStatistics, "projectStatistics");
        this.src = src;
        this.transcript = transcript;
        // A project assembled from its parts is always stamped 0.2.3.
        this.version = "0.2.3";
        this.projectSettings = projectSettings;
        this.projectStatistics = projectStatistics;
    }

    public RawProject(RawProjectV0_1_0 rawProjectV0_1_0) {
        Intrinsics.checkNotNullParameter(rawProjectV0_1_0, "rawProjectV0_1_0");
        this.src = rawProjectV0_1_0.getSrc();
        // v0.1.0 already stores a RawTranscript, so the same object is assigned without
        // conversion.
        this.transcript = rawProjectV0_1_0.getTranscript();
        this.version = rawProjectV0_1_0.getVersion();
        this.projectSettings = new ProjectSettings(false, 1, null);
        this.projectStatistics = new ProjectStatistics(false, 1, null);
    }

    public final ProjectSettings getProjectSettings() {
        return this.projectSettings;
    }

    public final ProjectStatistics getProjectStatistics() {
        return this.projectStatistics;
    }

    public final String getSrc() {
        return this.src;
    }

    public final RawTranscript getTranscript() {
        return this.transcript;
    }

    public final String getVersion() {
        return this.version;
    }
}
