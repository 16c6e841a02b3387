#!/bin/bash
# Android step of the Maven build (exec-maven-plugin, generate-sources, run in the project dir).
#  0. copy src/main/java, less what src/build/left-out.txt lists (dir/ = a folder and all below it,
#     dir/* = the files right in it), to
#     target/java-in: the build's source root (files come into the build as they compile);
# Inputs: target/aars.txt, target/test-aars.txt (the AARs, from dependency:build-classpath),
#         target/framework/ (resources.arsc + AndroidManifest.xml of android-all API 33).
#  1. unpack each AAR into target/aar/<name>/; its classes.jar (+ libs/*.jar) into
#     target/classes (test AARs: target/test-classes), where kotlinc, javac and tests see them;
#  2. compile all resources with Debian's aapt2 into one table: target/resources.ap_ (the
#     resource apk Robolectric loads), the app's R.java, and an R class for every AAR package
#     with an R.txt (AAR classes read their own R), holding its symbols with the app's ids.
set -euo pipefail
T=target G=target/generated-sources/r

rm -rf $T/java-in && mkdir -p $T/java-in
out=$(sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' -e 's/[.]/\\./g' -e 's|[*]|[^/]*|g' -e 's|[^/]$|&$|' -e 's/^/^/' src/build/left-out.txt)
(cd src/main/java && find . -type f -printf '%P\n' | { grep -v -E -f <(printf '%s\n' "${out:-^$}") || true; } | tar -cf - -T -) \
  | tar -xf - -C $T/java-in

# up to date: same AARs unpacked, nothing newer in res, assets, manifest or this script
M=$T/classes/META-INF/aars.txt TM=$T/test-classes/META-INF/test-aars.txt
if [ -f $T/resources.ap_ ] && cmp -s $T/aars.txt $M && cmp -s $T/test-aars.txt $TM \
   && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml "$0" -newer $T/resources.ap_ -print -quit 2>/dev/null)" ]; then
  exit 0
fi
rm -rf $T/aar $T/aapt2 $G
mkdir -p $T/aar $T/aapt2 $T/classes $T/test-classes $G

unpack() {  # $1: file listing AAR paths separated by ':'; $2: where their classes go
  local f d j
  for f in $(tr ':' ' ' < "$1"); do
    d=$T/aar/$(basename "$(dirname "$(dirname "$(dirname "$f")")")").$(basename "$f" .aar)
    unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi
    done
  done
}
unpack $T/aars.txt $T/classes
unpack $T/test-aars.txt $T/test-classes

# Debian's aapt2 (Android 10) predates <macro> (material >= 1.6): inline @macro/x, drop definitions
for r in $T/aar/*/res; do
  grep -qs '<macro ' "$r"/values*/*.xml || continue
  perl -e 'my $dir = shift; my %m;
    for my $f (glob "$dir/values*/*.xml") { open my $F, "<", $f; local $/; my $s = <$F>;
      $m{$1} = $2 while $s =~ m{<macro name="([^"]+)">(.*?)</macro>}gs }
    for my $f (glob "$dir/*/*.xml") { open my $F, "<", $f; local $/; my $s = <$F>; close $F; my $o = $s;
      $s =~ s{\s*<macro name="[^"]+">.*?</macro>}{}gs;
      1 while $s =~ s{\@macro/(\w+)}{$m{$1} // die "unknown macro $1 in $f\n"}ge;
      if ($s ne $o) { open $F, ">", $f; print $F $s; close $F } }' "$r"
done

# aapt2 -I takes an apk: the framework's resources.arsc + AndroidManifest.xml
(cd $T/framework && jar cf0M ../framework.apk resources.arsc AndroidManifest.xml)
overlays=()
for r in $T/aar/*/res; do
  z=$T/aapt2/$(basename "$(dirname "$r")").zip
  aapt2 compile --dir "$r" -o "$z"
  overlays+=(-R "$z")
done
aapt2 compile --dir src/main/res -o $T/aapt2/app.zip
assets=()
for a in src/main/assets $T/aar/*/assets; do if [ -d "$a" ]; then assets+=(-A "$a"); fi; done
aapt2 link -o $T/resources.ap_ -I $T/framework.apk --manifest src/main/AndroidManifest.xml \
  --auto-add-overlay "${overlays[@]}" -R $T/aapt2/app.zip "${assets[@]}" \
  --java $G --output-text-symbols $T/R.txt \
  2> >(grep -v -e 'is compressed' -e "Unknown chunk type '200'" >&2)

# R classes of the AAR packages: the symbols in each AAR's R.txt, with ids from target/R.txt
perl -e 'my ($table, $out, @aars) = @ARGV; my (%id, %r);
  open my $T, "<", $table or die; while (<$T>) { $id{"$2 $3"} = "$1 $3 = $4" if /^(int(?:\[\])?) (\w+) (\w+) (.*)$/ }
  for my $d (@aars) {
    next unless -s "$d/R.txt";
    my ($pkg) = `cat $d/AndroidManifest.xml` =~ /package="([^"]+)"/;
    open my $R, "<", "$d/R.txt";
    while (<$R>) { my (undef, $c, $n) = split; $r{$pkg}{$c}{$id{"$c $n"}} = 1 if $id{"$c $n"} } }
  for my $pkg (sort keys %r) {
    (my $dir = "$out/$pkg") =~ s{\.}{/}g; system("mkdir", "-p", $dir);
    open my $J, ">", "$dir/R.java";
    print $J "package $pkg;\n\npublic final class R {\n";
    for my $c (sort keys %{$r{$pkg}}) {
      print $J "  public static final class $c {\n", map({ "    public static final $_;\n" } sort keys %{$r{$pkg}{$c}}), "  }\n" }
    print $J "}\n" }
' $T/R.txt $G $T/aar/*
mkdir -p $(dirname $M) $(dirname $TM) && cp $T/aars.txt $M && cp $T/test-aars.txt $TM
