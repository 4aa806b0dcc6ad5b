#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# copied every AAR dependency to target/aar/*.aar (runtime scope) and target/aar-test/*.aar (test scope).
#  1. unzips each AAR into target/aar/<name>/ and its classes.jar (+ libs/*.jar) into target/classes
#     (test-scope AARs: into target/test-classes) => on kotlinc/javac and surefire classpaths
#  2. runs aapt over src/main/res + every AAR's res/ -> target/app.ap_ (resource table for Robolectric)
#     and R.java for the app package and every AAR package -> target/generated-sources/r
# usage: android-res.sh <basedir> <builddir>
set -euo pipefail
BASE=$1
OUT=$2
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then
  echo "android-res.sh: aapt or $FW missing; run: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi
GEN=$OUT/generated-sources/r
rm -rf "$GEN"
mkdir -p "$GEN" "$OUT/classes" "$OUT/test-classes"

extract_classes() { # <unzipped aar dir> <classes dir>
  local j
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2"
  done
  return 0
}

# AAR values are written for aapt2; rewrite the two aapt2-only spellings aapt 1 rejects
# (same meaning): <id name="x"/> -> <item type="id" name="x"/>, and a format="..." on a
# reference to a framework attr (<attr format="float" name="android:alpha"/>) is dropped.
normalize_values() { # <res dir>
  find "$1" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
  # aapt 1 rejects @id/x used before the @+id/x that creates it (aapt2 does not): declare them all
  local ids
  ids=$( { grep -rhoE '@\+id/[A-Za-z0-9_]+' "$1" --include='*.xml' || true; } | sort -u | sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#')
  mkdir -p "$1/values"
  printf '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' "$ids" > "$1/values/zz_aapt1_ids.xml"
}

S_ARGS=()
PKGS=()
for f in "$OUT"/aar/*.aar; do
  [ -f "$f" ] || continue
  d=${f%.aar}
  rm -rf "$d"; unzip -qo "$f" -d "$d"
  # old support-library AARs named in tools/jetify.txt (file name patterns): rewrite their classes to androidx,
  # like Gradle's jetifier (androidx AARs themselves contain legit android/support/* AIDL names: not a usable test)
  if [ -f "$d/classes.jar" ] && [ -f "$BASE/tools/jetify.txt" ]; then
    while read -r pat; do
      [ -n "$pat" ] || continue
      case "$(basename "$d")" in
        $pat)
          java -cp "$OUT/tools/*" "$BASE/tools/Jetify.java" "$d/classes.jar" "$d/classes-jetified.jar"
          mv "$d/classes-jetified.jar" "$d/classes.jar"
          echo "android-res.sh: jetified $(basename "$d")" >&2 ;;
      esac
    done < <(grep -v '^#' "$BASE/tools/jetify.txt")
  fi
  extract_classes "$d" "$OUT/classes"
  if [ -d "$d/res" ]; then
    normalize_values "$d/res"
    S_ARGS+=(-S "$d/res")
  fi
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  if [ -n "$pkg" ] && [ -s "$d/R.txt" ]; then PKGS+=("$pkg"); fi
done
for f in "$OUT"/aar-test/*.aar; do
  [ -f "$f" ] || continue
  d=${f%.aar}
  rm -rf "$d"; unzip -qo "$f" -d "$d"
  extract_classes "$d" "$OUT/test-classes"
done

PKGS+=(com.bravatec.android.lib.android com.bravatec.android.lib.design_system)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
A_ARGS=()
[ -d "$BASE/src/main/assets" ] && A_ARGS=(-A "$BASE/src/main/assets")
set -x
aapt package -f --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FW" \
  -S "$BASE/src/main/res" "${S_ARGS[@]}" \
  "${A_ARGS[@]}" \
  -m -J "$GEN" --extra-packages "$EXTRA" \
  -F "$OUT/app.ap_"
