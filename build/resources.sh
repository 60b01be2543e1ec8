#!/usr/bin/env bash
# Does for Maven what the Android Gradle plugin would: unpacks the AARs that Maven copied to target/aar
# (main) and target/aar-test (tests) into the class path, makes their res/ readable by Debian's aapt v1,
# compiles src/main/res with them into target/resources.ap_, generates the libraries' R classes, and tells
# Robolectric where the app's manifest and resources are.
set -euo pipefail
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/aar-x $t/aar-test

unpack() { # aar, class folder
    local aar=$1 out=$2 x=$t/aar-x/$(basename "$1" .aar)
    [ -f "$x/.done" ] && [ "$x/.done" -nt "$aar" ] && return 0
    rm -rf "$x"; mkdir -p "$x"; unzip -q -o "$aar" -d "$x"
    for jar in "$x/classes.jar" "$x"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    if [ -d "$x/res" ]; then # the four fixes aapt v1 needs
        find "$x/res" -maxdepth 1 -type d -regextype egrep -regex '.*-v(3[0-9]|[4-9][0-9])$' -exec rm -rf {} +
        find "$x/res" -name '*.xml' -path '*/values*' -exec sed -i -E 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
        find "$x/res" -name '*.xml' -path '*/values*' -exec perl -0pi -e 's{(<declare-styleable.*?</declare-styleable>)}{my $s=$1; $s=~s{(<attr\b[^>]*>)}{my $a=$1; $a=~s/\s+format="[^"]*"// if $a=~/name="android:/; $a}ge; $s}gse' {} +
        ids=$(grep -rhoE '@\+id/[A-Za-z0-9_]+' "$x/res" | sed 's/@+id\///' | sort -u || true)
        if [ -n "$ids" ]; then
            { echo '<resources>'; for i in $ids; do echo "<item type=\"id\" name=\"$i\"/>"; done; echo '</resources>'; } > "$x/res/values/zz_forward_ids.xml"
        fi
    fi
    touch "$x/.done"
}

for aar in $t/aar/*.aar; do unpack "$aar" $t/classes; done
for aar in $t/aar-test/*.aar; do
    [ -f "$t/aar/$(basename "$aar")" ] || unpack "$aar" $t/test-classes
done

res=() pkgs=()
for aar in $t/aar/*.aar; do
    x=$t/aar-x/$(basename "$aar" .aar)
    [ -d "$x/res" ] && res+=(-S "$x/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
app_res=()
[ -d src/main/res ] && app_res=(-S src/main/res)
rm -rf $t/generated-sources/aapt; mkdir -p $t/generated-sources/aapt
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    "${app_res[@]}" "${res[@]}" -I "$framework" -J $t/generated-sources/aapt \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/resources.ap_
# The app's own R is the committed src/main/java/ir/cybevik/wholesaler/R.java.
rm -f $t/generated-sources/aapt/ir/cybevik/wholesaler/R.java

mkdir -p $t/assets
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_merged_assets=$PWD/$t/assets
android_custom_package=ir.cybevik.wholesaler
PROPS
