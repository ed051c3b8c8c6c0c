#!/usr/bin/env bash
# Unzips every AAR of the build, puts its classes on the class path (target/classes, test AARs into
# target/test-classes), rewrites the aapt2-only syntax of its resources for Debian's aapt (v1), and
# runs aapt: R.java for com.talvoria and each AAR package, and the resource APK Robolectric reads.
# Usage: aapt-package.sh <basedir> <build dir> <framework-res.apk>
set -euo pipefail
base=$1
build=$2
framework=$3

aars=$build/aars
rm -rf "$aars" "$build/generated-sources/r" "$build/aapt"
mkdir -p "$aars" "$build/classes" "$build/test-classes" "$build/generated-sources/r" "$build/aapt"

res_args=(-S "$base/src/main/res")
packages=()

unpack() { # <aar> <classes dir> <add res>
    local aar=$1 classes=$2 add_res=$3
    local dir=$aars/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] || continue
        # SmartRefreshLayout 2.x is built against the old support library
        case $aar in */io/github/scwang90/*) python3 "$base/tools/jetify.py" "$jar" ;; esac
        unzip -q -o "$jar" -d "$classes"
    done
    rm -f "$classes/META-INF/MANIFEST.MF"
    [ "$add_res" = yes ] || return 0
    local package
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt1 knows neither <id name=".."/> in values nor forward @id references, and an attr
        # of the framework's that a declare-styleable names may not carry a format.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
            -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' \
            -e 's/<attr \([^>]*\)format="[^"]*"\([^>]*\)name="android:/<attr \1\2name="android:/g' \
            -e 's/<attr name="android:\([^"]*\)"\([^>]*\)format="[^"]*"/<attr name="android:\1"\2/g' {} +
        find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/="@id\//="@+id\//g' {} +
        # aapt1 can't read aapt2's inline <aapt:attr> (material's password-toggle animations):
        # each such animation becomes a still one of the eye icon
        { grep -rl 'aapt:attr' "$dir/res" || true; } | while read -r xml; do
            echo '<animated-vector xmlns:android="http://schemas.android.com/apk/res/android" android:drawable="@drawable/design_ic_visibility" />' > "$xml"
        done
        res_args+=(-S "$dir/res")
        packages+=("$package")
    elif [ -n "$package" ] && [ -f "$dir/classes.jar" ] && unzip -l "$dir/classes.jar" | grep -q " ${package//.//}/R\\$"; then
        packages+=("$package")
    fi
}

# build-classpath writes no trailing newline
{ tr ':' '\n' < "$build/aars.classpath"; echo; } | while read -r aar; do
    [ -n "$aar" ] && echo "$aar"
done > "$build/aars.list"
{ tr ':' '\n' < "$build/aars-test.classpath"; echo; } | while read -r aar; do
    [ -n "$aar" ] && echo "$aar"
done > "$build/aars-test.list"

while read -r aar; do unpack "$aar" "$build/classes" yes; done < "$build/aars.list"
while read -r aar; do unpack "$aar" "$build/test-classes" no; done < "$build/aars-test.list"

# R classes of the stand-in SDK packages that the code names (stubs/)
packages+=(com.baijiayun.live.ui com.baijiayun.livebase com.baijiayun.videoplayer.ui)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v '^com\.talvoria$' | paste -sd:)
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -I "$framework" \
    "${res_args[@]}" \
    --extra-packages "$extra" \
    -J "$build/generated-sources/r" \
    -F "$build/aapt/resources.ap_"
