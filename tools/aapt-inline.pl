#!/usr/bin/perl
# aapt2-era resources of a library (Material >= 1.9), rewritten in its unpacked copy (never in sources) so that
# Debian's aapt v1 compiles them with the same meaning: each <macro> is put in place of its @macro/ references,
# each percentage <dimen> in place of its @dimen/ references (aapt v1 allows fractions only in style items), and
# each inline <aapt:attr> resource is moved into a file of its own that the attribute then names.
# usage: aapt-inline.pl RES_DIR
use strict; use warnings; use File::Basename;
my $dir = shift; local $/;
sub slurp { open my $h, '<', $_[0] or die $_[0]; my $s = <$h>; close $h; $s }
sub spit { open my $h, '>', $_[0] or die $_[0]; print $h $_[1]; close $h }
my $values = slurp("$dir/values/values.xml");
my (%macro, %pct);
$macro{$1} = $2 while $values =~ m{<macro name="([^"]+)">([^<]*)</macro>}g;
$pct{$1} = $2 while $values =~ m{<dimen name="([^"]+)">(\d+%)</dimen>}g;
for my $f (glob("$dir/*/*.xml")) {
  my $s = slurp($f); my $o = $s;
  $s =~ s{\s*<macro name="[^"]+">[^<]*</macro>}{}g;
  for (1 .. 3) { $s =~ s{\@macro/([\w.]+)}{ exists $macro{$1} ? $macro{$1} : "\@macro/$1" }ge }
  $s =~ s{\s*<dimen name="[^"]+">\d+%</dimen>}{}g;
  $s =~ s{\@dimen/([\w.]+)}{ exists $pct{$1} ? $pct{$1} : "\@dimen/$1" }ge;
  my $base = basename($f, '.xml'); my $i = 0;
  while ($s =~ s{<aapt:attr\s+name="([^"]+)"\s*>\s*(<(\w[\w.-]*)\b(?:[^<>]*/>|.*?</\3>))\s*</aapt:attr>}{__AAPT${i}__}s) {
    my ($attr, $body, $tag) = ($1, $2, $3);
    my $type = $tag =~ /^(objectAnimator|set|animator|propertyValuesHolder)$/ ? 'animator' : $tag =~ /Interpolator$/ ? 'interpolator' : 'drawable';
    my @ns = ($s =~ /(xmlns:\w+="[^"]+")/g);
    $body =~ s{^<(\S+)}{"<$1 " . join(' ', @ns)}e;
    mkdir "$dir/$type"; spit("$dir/$type/${base}__$i.xml", $body);
    $s =~ s{(<[^<>]*?)(\s*>\s*)__AAPT${i}__}{$1 $attr="\@$type/${base}__$i"$2}s; $i++;
  }
  spit($f, $s) if $s ne $o;
}
