# Puts the classes of every AAR on the class path and makes R (+ target/app.ap_) with aapt v1.
set -e
cd target
S= P=
for f in dependency/*.aar; do
  d=${f%.aar}
  unzip -qo $f -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ ! -f $j ] || unzip -qo $j -d classes; done
  [ ! -d $d/res ] || S="$S -S $d/res"
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
# aapt v1 knows no <id name="x"/>
sed -i 's/<id name=/<item type="id" name=/g' dependency/*/res/values/*.xml
mkdir -p r
aapt p -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${P#:} -J r -F app.ap_
javac -nowarn -encoding UTF-8 -d classes $(find r -name R.java)
