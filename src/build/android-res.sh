#!/bin/sh
# Run by exec-maven-plugin in generate-sources, from the project directory, after
# maven-dependency-plugin copied every AAR (transitive ones too) to target/aar/.
#  1. unpacks each AAR to target/aar/<name>/ and its classes into target/classes
#     (javac, kotlinc and surefire all have target/classes on their class path);
#  2. runs aapt over the app's res/ and every AAR's res/, writing R.java for the app
#     package and every library package that has resources, and target/resources.ap_,
#     the compiled resources that Robolectric loads (see test_config.properties).
set -eu
T=target
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
RES="-S src/main/res"
PKGS=""
mkdir -p $T/classes $T/generated-sources/r
for aar in $T/aar/*.aar; do
  d=${aar%.aar}
  if [ ! -e "$d/.unpacked" ]; then
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d $T/classes; fi
    done
    if [ -d "$d/res" ]; then
      # aapt2-era syntax that aapt 1 rejects: <id name=".."/>, a format on an android: attr,
      # and a layout naming an id before the @+id/ that creates it.
      # core >= 1.7 styleable ColorStateListItem names android:lStar (API 31), unknown to the API-29
      # framework-res. Deleting it would drop R.styleable.ColorStateListItem_android_lStar, which
      # core's ColorStateListInflaterCompat reads on API >= 31 (NoSuchFieldError under SDK 35).
      # A local float attr named android_lStar keeps that field; nothing can set it, so core falls
      # back to app:lStar, as it does on a device for any colour without android:lStar.
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' \
        -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' \
        -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#' {} +
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    touch "$d/.unpacked"
  fi
  if [ -d "$d/res" ]; then RES="$RES -S $d/res"; fi
done
rm -f $T/classes/META-INF/MANIFEST.MF
# aapt again only when the app's resources, its manifest or the set of AARs changed
if [ -e $T/resources.ap_ ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml $T/aar -newer $T/resources.ap_ -print -quit)" ]; then
  exit 0
fi
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" $RES \
  -J $T/generated-sources/r --output-text-symbols $T \
  -F $T/resources.ap_
# the code imports the app's R as com.valnotix.vrew.android.R and as app.R
mkdir -p $T/generated-sources/r/app
sed 's/^package com.valnotix.vrew.android;/package app;/' \
  $T/generated-sources/r/com/valnotix/vrew/android/R.java > $T/generated-sources/r/app/R.java
# lean library R classes: only the symbols each AAR's R.txt names, with the app's final ids
for rtxt in $T/aar/*/R.txt; do
  [ -s "$rtxt" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$(dirname "$rtxt")/AndroidManifest.xml" | head -n 1)
  mkdir -p "$T/generated-sources/r/$(echo "$pkg" | tr . /)"
  awk -v pkg="$pkg" '
    NR == FNR { app[$2 " " $3] = $0; next }
    ($2 " " $3) in app {
      n = split(app[$2 " " $3], f, " "); v = f[4]; for (i = 5; i <= n; i++) v = v " " f[i]
      body[$2] = body[$2] "    public static " f[1] " " f[3] " = " v ";\n"
    }
    END {
      print "package " pkg ";\npublic final class R {"
      for (t in body) print "  public static final class " t " {\n" body[t] "  }"
      print "}"
    }' $T/R.txt "$rtxt" > "$T/generated-sources/r/$(echo "$pkg" | tr . /)/R.java"
done
